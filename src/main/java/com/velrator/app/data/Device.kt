package com.velrator.app.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * A boiler bound to the account. id, deviceKey, online, productId, productKey and readOnly are
 * required when decoding; every other field may be absent or null.
 *
 * online, switch, nickname and address are var because DeviceManager updates the cached device in
 * place from WebSocket reports and after a successful edit, instead of reloading the list.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Device(
    @Json(name = "activatedAt") val activatedAt: String?,
    @Json(name = "address") var address: String?,
    @Json(name = "alarm") val alarm: Boolean?,
    @Json(name = "authorizationLimit") val authorizationLimit: Int?,
    @Json(name = "city") val city: String?,
    @Json(name = "createdAt") val createdAt: String?,
    @Json(name = "deviceLock") val deviceLock: Boolean?,
    @Json(name = "devicePicture") val devicePicture: String?,
    @Json(name = "deviceSecret") val deviceSecret: String?,
    @Json(name = "firmwareVersion") val firmwareVersion: String?,
    @Json(name = "id") val id: Long,
    @Json(name = "iotId") val iotId: String?,
    @Json(name = "lastOfflineTime") val lastOfflineTime: String?,
    @Json(name = "lastOnlineTime") val lastOnlineTime: String?,
    @Json(name = "latitude") val latitude: Double?,
    @Json(name = "longitude") val longitude: Double?,
    @Json(name = "mac") val mac: String?,
    @Json(name = "mcuVersion") val mcuVersion: String?,
    @Json(name = "model") val model: String?,
    @Json(name = "modelId") val modelId: Long?,
    // The server sends the device key under "name"; there is no separate name property.
    @Json(name = "name") val deviceKey: String,
    @Json(name = "nation") val nation: String?,
    @Json(name = "nickname") var nickname: String?,
    @Json(name = "online") var online: Boolean,
    @Json(name = "owned") val owned: Boolean?,
    @Json(name = "platform") val platform: String?,
    @Json(name = "productId") val productId: Long,
    @Json(name = "productKey") val productKey: String,
    @Json(name = "productName") val productName: String?,
    @Json(name = "province") val province: String?,
    @Json(name = "readOnly") val readOnly: Boolean,
    @Json(name = "region") val region: String?,
    @Json(name = "sdkVersion") val sdkVersion: String?,
    @Json(name = "sn") val sn: String?,
    @Json(name = "status") val status: Int?,
    @Json(name = "updatedAt") val updatedAt: String?,
    @Json(name = "vendorId") val vendorId: Long?,
    @Json(name = "vendorName") val vendorName: String?,
    // Capitalised on the wire, like the "Switch" key of DeviceData that DeviceManager mirrors here.
    @Json(name = "Switch") var switch: Boolean?
) : Parcelable
