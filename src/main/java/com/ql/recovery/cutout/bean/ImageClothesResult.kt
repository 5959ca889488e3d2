/*
 * Bundles a code, result picture names and urls, and a per-sheet count, and makes them Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order. A field added or moved
 * on one side only would shift every later read.
 */
package com.ql.recovery.cutout.bean

import android.os.Parcel
import android.os.Parcelable

data class ImageClothesResult(var code: Int,
                                    var final_pic_name: MutableList<String>,
                                    var origin_pic_name: String,
                                    var print_pic_name: MutableList<String>,
                                    var print_wm_pic_url: MutableList<String>,
                                    var wm_pic_url: MutableList<String>,
                                    var source_file: String,
                                    var big_pic_wm_url: String,
                                    var one_sheet_num: Int): Parcelable {
        /**
         * Each list is rebuilt with createStringArrayList to match writeStringList. A null list or
         * string in the parcel throws through !!, but the non-null field types keep writeToParcel
         * from writing such nulls.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()) {
        }
        /**
         * Writes nine values in this order: int, list, string, three lists, two strings, int. The
         * constructor reads them back in the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(code)
                parcel.writeStringList(final_pic_name)
                parcel.writeString(origin_pic_name)
                parcel.writeStringList(print_pic_name)
                parcel.writeStringList(print_wm_pic_url)
                parcel.writeStringList(wm_pic_url)
                parcel.writeString(source_file)
                parcel.writeString(big_pic_wm_url)
                parcel.writeInt(one_sheet_num)
        }
        override fun describeContents(): Int { return 0 }
        /**
         * The CREATOR name lets the platform rebuild instances. newArray returns an array of nulls
         * of the requested size.
         */
        companion object CREATOR : Parcelable.Creator<ImageClothesResult> {
                override fun createFromParcel(parcel: Parcel): ImageClothesResult {     return ImageClothesResult(parcel) }
                override fun newArray(size: Int): Array<ImageClothesResult?> {  return arrayOfNulls(size) }
        }
}
