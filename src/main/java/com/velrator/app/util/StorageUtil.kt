/*
 * Keeps session and device settings in MMKV's default store; each property reads or writes its own
 * key on every access, with nothing cached in memory. init must run before any property or method
 * is used, because mmkv is lateinit and an earlier access throws. Parcelable values are decoded
 * with their concrete class.
 */
package com.velrator.app.util

import android.content.Context
import com.tencent.mmkv.MMKV
import com.velrator.app.data.Country
import com.velrator.app.data.Distributor
import com.velrator.app.data.User

object StorageUtil {
    private const val KEY_ACCOUNT_TYPE = "account_type"
    private const val KEY_TOKEN = "token"
    private const val KEY_USER = "user"
    private const val KEY_DISTRIBUTOR = "distributor"
    private const val KEY_LATEST_FAULT_ID = "latest_fault_id"
    private const val KEY_COUNTRY = "country"

    private lateinit var mmkv: MMKV

    fun init(context: Context) {
        MMKV.initialize(context)
        mmkv = MMKV.defaultMMKV()
    }

    var country: Country?
        get() = mmkv.decodeParcelable(KEY_COUNTRY, Country::class.java)
        set(value) { mmkv.encode(KEY_COUNTRY, value) }

    /**
     * A key that was never written decodes as 0, so 0 also stands for no stored account type.
     */
    var accountType: Int
        get() = mmkv.decodeInt(KEY_ACCOUNT_TYPE)
        set(value) { mmkv.encode(KEY_ACCOUNT_TYPE, value) }

    var token: String?
        get() = mmkv.decodeString(KEY_TOKEN)
        set(value) { mmkv.encode(KEY_TOKEN, value) }

    var user: User?
        get() = mmkv.decodeParcelable(KEY_USER, User::class.java)
        set(value) { mmkv.encode(KEY_USER, value) }

    var distributor: Distributor?
        get() = mmkv.decodeParcelable(KEY_DISTRIBUTOR, Distributor::class.java)
        set(value) { mmkv.encode(KEY_DISTRIBUTOR, value) }

    /**
     * A key that was never written decodes as 0.
     */
    var latestFaultId: Long
        get() = mmkv.decodeLong(KEY_LATEST_FAULT_ID)
        set(value) { mmkv.encode(KEY_LATEST_FAULT_ID, value) }

    // Wi-Fi passwords are stored under the SSID itself as the key
    fun getWifiPassword(wifiSsid: String): String = mmkv.decodeString(wifiSsid) ?: ""
    /**
     * Writing again under the same SSID replaces the old password, and getWifiPassword returns an
     * empty string for an SSID that was never stored.
     */
    fun setWifiPassword(wifiSsid: String, wifiPassword: String) {
        mmkv.encode(wifiSsid, wifiPassword)
    }
}
