/*
 * Describes a fault record in JSON. Each property is read from the key of the same name.
 */
package com.velrator.app.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * autoReport and id are non-null, so Moshi's adapter for this class rejects input where either key
 * is missing or null. Every other field accepts both cases.
 */
@JsonClass(generateAdapter = true)
data class Fault(
    @Json(name = "address") val address: String?,
    @Json(name = "autoReport") val autoReport: Boolean,
    @Json(name = "contact") val contact: String?,
    @Json(name = "content") val content: String?,
    @Json(name = "createdAt") val createdAt: String?,
    @Json(name = "deviceId") val deviceId: Long?,
    @Json(name = "deviceKey") val deviceKey: String?,
    @Json(name = "deviceName") val deviceName: String?,
    @Json(name = "id") val id: Long,
    @Json(name = "identityId") val identityId: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "updatedAt") val updatedAt: String?,
    @Json(name = "vendorId") val vendorId: Long?
)
