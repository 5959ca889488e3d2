package com.ql.recovery.cutout.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One background color of an ID photo spec. start_color is the color as an Int, e.g. 16777215
 * for white; code is the name the photo service knows it by.
 */
data class BackColor(
    var name: String,
    var code: String,
    var spec_id: Int,
    var start_color: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackColor> = Creator()
    }

    override fun describeContents(): Int = 0

    /**
     * CategoriesDetail writes each color inline, so the order here must match createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeInt(spec_id)
        parcel.writeInt(start_color)
    }

    class Creator : Parcelable.Creator<BackColor> {
        override fun createFromParcel(parcel: Parcel): BackColor {
            return BackColor(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<BackColor?> = arrayOfNulls(size)
    }
}
