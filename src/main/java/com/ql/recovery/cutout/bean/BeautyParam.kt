/*
 * Carries four string fields and makes them Parcelable so Android can pass them through a Parcel.
 * writeToParcel writes the fields in declaration order, and CREATOR reads them back in that same
 * order. Both methods must change together.
 */
package com.ql.recovery.cutout.bean

import android.os.Parcel
import android.os.Parcelable

data class BeautyParam(
        var source_file:String,
        var img_wm_url:String,
        var beauty_intermediate_result:String,
        var file_name:String
):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(source_file)
        parcel.writeString(img_wm_url)
        parcel.writeString(beauty_intermediate_result)
        parcel.writeString(file_name)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<BeautyParam> {
        override fun createFromParcel(parcel: Parcel): BeautyParam {
            // Each read is asserted non-null with !!, so a parcel holding a null string throws
            // here.
            return BeautyParam(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
        )
        }

        override fun newArray(size: Int): Array<BeautyParam?>  = arrayOfNulls(size)
    }
}
