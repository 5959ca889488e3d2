package com.ql.recovery.cutout.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * Image URLs of one background picture, from the smallest (tiny) to the largest (large2x).
 */
data class Src(
    var tiny: String,
    var small: String,
    var large: String,
    var large2x: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Src> = Creator()
    }

    override fun describeContents(): Int = 0

    /**
     * HomePagePic writes its src inline, so the order here must match createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tiny)
        parcel.writeString(small)
        parcel.writeString(large)
        parcel.writeString(large2x)
    }

    class Creator : Parcelable.Creator<Src> {
        override fun createFromParcel(parcel: Parcel): Src {
            return Src(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "")
        }

        override fun newArray(size: Int): Array<Src?> = arrayOfNulls(size)
    }
}
