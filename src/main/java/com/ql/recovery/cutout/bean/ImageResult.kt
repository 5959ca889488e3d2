/*
 * Carries one image-processing result (name lists, URL lists, sizes, source file and flags) and
 * lets Android pass it between components as a Parcelable. writeToParcel writes the fields in a
 * fixed order, and createFromParcel reads them back in that same order. Any new or reordered field
 * must change both sides together.
 */
package com.ql.recovery.cutout.bean

import android.os.Parcel
import android.os.Parcelable

data class ImageResult(
    var check: Int,
    var file_name_wm: List<String>,
    var file_name: List<String>,
    var file_name_print: List<String>,
    var img_wm_url_list: List<String>,
    var print_wm_url_list: List<String>,
    var size: List<Int>,
    var source_file: String,
    var is_print: Int,
    var one_sheet_num: Int
) :
    Parcelable {
    companion object CREATOR : Parcelable.Creator<ImageResult> {
        override fun createFromParcel(parcel: Parcel): ImageResult {
            // Each read must match the type and position of its write in writeToParcel, because a
            // mismatch shifts every later field.
            return ImageResult(
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                // size list is written as a count followed by its values
                parcel.readInt().let { count ->
                    ArrayList<Int>(count).apply {
                        repeat(count) {
                            add(parcel.readInt())
                        }
                    }
                },
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ImageResult?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(check)
        parcel.writeStringList(file_name_wm)
        parcel.writeStringList(file_name)
        parcel.writeStringList(file_name_print)
        parcel.writeStringList(img_wm_url_list)
        parcel.writeStringList(print_wm_url_list)
        // For size = [800, 600] this writes 2, 800, 600, and the reader rebuilds a two-element
        // list from that count.
        parcel.writeInt(size.size)
        size.forEach {
            parcel.writeInt(it)
        }
        parcel.writeString(source_file)
        parcel.writeInt(is_print)
        parcel.writeInt(one_sheet_num)
    }
}
