/*
 * Holds one device record exchanged as JSON, with each property bound to the JSON key of the same
 * name. Only deviceId, deviceName and id are non-null. Being Parcelable lets an instance travel
 * inside an Android Bundle or Intent.
 */
package com.velrator.app.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class DistributorDevice(
    @Json(name = "address") val address: String?,
    @Json(name = "contactName") val contactName: String?,
    @Json(name = "createdAt") val createdAt: String?,
    @Json(name = "deviceId") val deviceId: Long,
    @Json(name = "deviceName") val deviceName: String,
    @Json(name = "faultTime") val faultTime: String?,
    @Json(name = "id") val id: Long,
    @Json(name = "installAddress") val installAddress: String?,
    @Json(name = "installTime") val installTime: String?,
    @Json(name = "nickname") val nickname: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "productKey") val productKey: String?,
    @Json(name = "status") val status: Int?,
    @Json(name = "updatedAt") val updatedAt: String?,
    @Json(name = "vendorId") val vendorId: Long?
) : Parcelable
