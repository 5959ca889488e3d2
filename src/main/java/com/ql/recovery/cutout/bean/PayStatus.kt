/*
 * Carries a finished payment between screens as a Parcelable. writeToParcel and
 * Creator.createFromParcel must keep the same four-string order: price, period_type, time,
 * pay_way.
 */
package com.ql.recovery.cutout.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A finished payment as the success screen shows it; every field is display text.
 */
data class PayStatus(
    var price: String,
    var period_type: String,
    var time: String,
    var pay_way: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayStatus> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(price)
        parcel.writeString(period_type)
        parcel.writeString(time)
        parcel.writeString(pay_way)
    }

    class Creator : Parcelable.Creator<PayStatus> {
        override fun createFromParcel(parcel: Parcel): PayStatus {
            // A null string reads back as "", so every field holds a non-null value after
            // unparcelling, even when a null was written.
            return PayStatus(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "")
        }

        override fun newArray(size: Int): Array<PayStatus?> = arrayOfNulls(size)
    }
}
