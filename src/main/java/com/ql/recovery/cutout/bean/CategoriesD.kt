/*
 * Describes a category with an id, a name, and pixel and millimetre width and height, and makes it
 * Parcelable. writeToParcel and CREATOR must keep the same field order: an int, a string, then
 * four ints.
 */
package com.ql.recovery.cutout.bean

import android.os.Parcel
import android.os.Parcelable

data class CategoriesD (
        var id:Int,
        var name:String,
        var width_px:Int,
        var height_px:Int,
        var width_mm:Int,
        var height_mm:Int
): Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(width_px)
        parcel.writeInt(height_px)
        parcel.writeInt(width_mm)
        parcel.writeInt(height_mm)
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<CategoriesD> {
        override fun createFromParcel(parcel: Parcel): CategoriesD {
            // Reads run one by one in the order writeToParcel wrote. Reading the name throws if
            // the parcel holds a null string.
            val id  =    parcel.readInt()
            val name  =    parcel.readString()!!
            val  width_px =    parcel.readInt()
            val  height_px =    parcel.readInt()
            val width_mm =    parcel.readInt()
            val height_mm =    parcel.readInt()
            return CategoriesD(
            id,
             name,
                width_px,
                height_px,
                width_mm,
                height_mm)
            }

        /**
         * Returns an array of size nulls, as Parcelable.Creator requires for typed arrays.
         */
        override fun newArray(size: Int): Array<CategoriesD?> = arrayOfNulls(size)
    }
}
