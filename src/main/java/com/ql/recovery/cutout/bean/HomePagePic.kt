/*
 * Carries one picture's id, size, url and optional nested src. As a Parcelable, it can be written
 * to a Parcel and rebuilt from one.
 */
package com.ql.recovery.cutout.bean

import android.os.Parcel
import android.os.Parcelable

data class HomePagePic(
                        val id: Int,
                        val width: Long,
                        val height: Long,
                        val url: String,
                        val src: Src? = null
): Parcelable {
        /**
         * Reads the fields in exactly the order writeToParcel writes them. A flag of 0 gives a
         * null src, and any other value makes src read next. A null url string in the parcel
         * throws through !!.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Src.CREATOR.createFromParcel(parcel))
        override fun describeContents(): Int { return 0 }
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(id)
                parcel.writeLong(width)
                parcel.writeLong(height)
                parcel.writeString(url)
                // presence flag followed by the nested src data
                if (src == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        src.writeToParcel(parcel, flags)
                }
        }
        /**
         * The platform finds this creator by its CREATOR name when it rebuilds a HomePagePic from
         * a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<HomePagePic> {
                override fun createFromParcel(parcel: Parcel) = HomePagePic(parcel)
                override fun newArray(size: Int) = arrayOfNulls<HomePagePic>(size)
        }
}
