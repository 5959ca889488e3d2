/*
 * Holds one category's pixel and millimetre sizes, file-size limits, ppi, a list of BackColor
 * entries and a print flag, and implements Parcelable by hand so it can travel through an Android
 * Parcel. writeToParcel and Creator.createFromParcel must handle the fields in exactly the same
 * order, or every later value would be read into the wrong field. The colour list is stored as a
 * count followed by each entry's own parcel data.
 */
package com.ql.recovery.cutout.bean

import android.os.Parcel
import android.os.Parcelable

data class CategoriesDetail(
    var id: Int,
    var name: String,
    var width_px: Int,
    var height_px: Int,
    var width_mm: Int,
    var height_mm: Int,
    var file_size_max: Int,
    var file_size_min: Int,
    var background_color: MutableList<BackColor>,
    var pid: Int,
    var ppi: Int,
    var is_print: Boolean
):Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoriesDetail> = Creator()
    }

    class Creator : Parcelable.Creator<CategoriesDetail> {
        override fun createFromParcel(parcel: Parcel): CategoriesDetail {
            val id = parcel.readInt()
            // The !! throws if a null string was written; since name is non-null, writeToParcel
            // never writes one.
            val name = parcel.readString()!!
            val width_px = parcel.readInt()
            val height_px = parcel.readInt()
            val width_mm = parcel.readInt()
            val height_mm = parcel.readInt()
            val file_size_max = parcel.readInt()
            val file_size_min = parcel.readInt()
            val background_color = mutableListOf<BackColor>().apply {
                // A count of zero gives an empty list; each entry is read in place through
                // BackColor's CREATOR, consuming its bytes before pid is read.
                val count = parcel.readInt()
                for (i in 0 until count) {
                    add(BackColor.CREATOR.createFromParcel(parcel))
                }
            }
            val pid = parcel.readInt()
            val ppi = parcel.readInt()
            // The Boolean is stored as 1 or 0, and any non-zero value reads back as true.
            val is_print = parcel.readInt() != 0
            return CategoriesDetail(
                id, name, width_px, height_px, width_mm, height_mm
                , file_size_max, file_size_min, background_color, pid, ppi
                , is_print
            )
        }

        override fun newArray(size: Int): Array<CategoriesDetail?> = arrayOfNulls(size)

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(width_px)
        parcel.writeInt(height_px)
        parcel.writeInt(width_mm)
        parcel.writeInt(height_mm)
        parcel.writeInt(file_size_max)
        parcel.writeInt(file_size_min)
        // The size must come before the entries so the reader knows how many BackColor records
        // follow.
        background_color.also {
            parcel.writeInt(it.size)
            it.forEach { color ->
                color.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(pid)
        parcel.writeInt(ppi)
        parcel.writeInt(if (is_print) 1 else 0)
    }
}
