/*
 * Maintenance record mapped from JSON keys of the same names. deviceKey is the only non-nullable
 * property, so a missing or null deviceKey fails the parse; updatedAt is typed Any?, so it accepts
 * any JSON value.
 */
package com.velrator.app.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MaintenanceRecord(
  @Json(name = "content")
  val content: String?,
  @Json(name = "createdAt")
  val createdAt: String?,
  @Json(name = "deviceId")
  val deviceId: Long?,
  @Json(name = "deviceKey")
  val deviceKey: String,
  @Json(name = "deviceName")
  val deviceName: String?,
  @Json(name = "id")
  val id: Long?,
  @Json(name = "name")
  val name: String?,
  @Json(name = "productKey")
  val productKey: String?,
  @Json(name = "updatedAt")
  val updatedAt: Any?,
  @Json(name = "vendorId")
  val vendorId: Long?,
  @Json(name = "vendorName")
  val vendorName: String?
)
