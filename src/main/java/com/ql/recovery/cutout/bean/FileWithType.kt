/*
 * Describes a file with a type string and a check flag, and makes it Parcelable so it can cross
 * Android component boundaries; the write and read paths must keep the same six-field order.
 */
package com.ql.recovery.cutout.bean

import android.os.Parcel
import android.os.Parcelable

data class FileWithType(var name: String, var path: String, var size: Int, var date: Long, var type: String, var check: Boolean = false) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileWithType> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeInt(size)
        parcel.writeLong(date)
        parcel.writeString(type)
        // The check flag is written as an Int, 1 for true and 0 for false.
        parcel.writeInt(if (check) 1 else 0)
    }

    class Creator : Parcelable.Creator<FileWithType> {
        override fun createFromParcel(parcel: Parcel): FileWithType {
            // Any nonzero Int restores check as true; a null string field throws.
            return FileWithType(parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readLong(), parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<FileWithType?> {
            return arrayOfNulls(size)
        }
    }
}
