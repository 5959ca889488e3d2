package com.ql.recovery.cutout.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The logged-in user, answered by GET user and kept in MMKV under "user_info". id is a String so
 * that a numeric id from the server reads as well; points are the Pro points left.
 */
data class UserInfo(
    var id: String,
    var nickname: String,
    var avatar: String,
    var points: Int
) : Parcelable {
    companion object {
        /**
         * A static field, since MMKV.decodeParcelable looks CREATOR up by reflection.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        parcel.writeInt(points)
    }

    class Creator : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            // Gson may leave a field null when the server sends none, so null reads back as "".
            return UserInfo(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readInt())
        }

        override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
    }
}
