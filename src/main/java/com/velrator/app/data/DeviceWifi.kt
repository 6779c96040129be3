/*
 * Holds a device's Wi-Fi pairing details, two keys plus a flag, and flattens them into an Android
 * Parcel so they can pass between components; writeToParcel and Creator.createFromParcel must
 * handle the four fields in the same order.
 */
package com.velrator.app.data

import android.os.Parcel
import android.os.Parcelable

data class DeviceWifi(
    var authCode: String = "",  //认证码
    var deviceKey: String = "",  //设备key
    var productKey: String = "",
    var effective: Boolean = false  //是否生效中
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authCode)
        parcel.writeString(deviceKey)
        parcel.writeString(productKey)
        // The flag is written as 1 or 0, and the Creator reads any nonzero int back as true.
        parcel.writeInt(if (effective) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DeviceWifi> {
        override fun createFromParcel(parcel: Parcel): DeviceWifi {
            return DeviceWifi(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DeviceWifi?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceWifi> = Creator()
    }
}
