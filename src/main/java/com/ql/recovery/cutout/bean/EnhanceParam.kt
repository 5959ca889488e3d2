/*
 * Holds the four settings of an enhance request and makes them Parcelable so Android can pass them
 * between components; writeToParcel and Creator.createFromParcel must handle the fields in the
 * same order.
 */
package com.ql.recovery.cutout.bean

import android.os.Parcel
import android.os.Parcelable

data class EnhanceParam(
    var bg_scale: Int,
    var face_sigma: Float,
    var image_url: String,
    var use_face: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnhanceParam> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bg_scale)
        parcel.writeFloat(face_sigma)
        parcel.writeString(image_url)
        parcel.writeInt(use_face)
    }

    class Creator : Parcelable.Creator<EnhanceParam> {
        override fun createFromParcel(parcel: Parcel): EnhanceParam {
            // Reads fields back in write order (Int, Float, String, Int); a null image_url in the
            // parcel throws here.
            return EnhanceParam(parcel.readInt(), parcel.readFloat(), parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<EnhanceParam?> {
            return arrayOfNulls(size)
        }
    }
}
