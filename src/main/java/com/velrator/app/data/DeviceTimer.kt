/*
 * Pairs a String key with a DeviceData.Timer4 and makes the pair Parcelable, writing the key first
 * and then the timer's own fields.
 */
package com.velrator.app.data

import android.os.Parcel
import android.os.Parcelable

data class DeviceTimer(val key: String, val value: DeviceData.Timer4) : Parcelable {
    class Creator : Parcelable.Creator<DeviceTimer> {
        /**
         * Reads in the order writeToParcel wrote: key first, then Timer4 through its CREATOR; a
         * null key string throws.
         */
        override fun createFromParcel(parcel: Parcel) = DeviceTimer(
                parcel.readString()!!,
                DeviceData.Timer4.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = Array<DeviceTimer?>(size) { null }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceTimer> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        value.writeToParcel(out, flags)
    }
}
