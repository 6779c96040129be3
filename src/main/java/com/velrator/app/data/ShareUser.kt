/*
 * Holds one user entry as read from JSON, with each property mapped to a key of the same name;
 * only readOnly and userId must be present and non-null.
 */
package com.velrator.app.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareUser(
    @Json(name = "avatarUrl")
    val avatarUrl: String?,
    @Json(name = "bindingEndTime")
    val bindingEndTime: Long?,
    @Json(name = "deviceId")
    val deviceId: Long?,
    @Json(name = "email")
    val email: String?,
    @Json(name = "nickName")
    val nickName: String?,
    @Json(name = "owned")
    val owned: Boolean?,
    @Json(name = "phone")
    val phone: String?,
    @Json(name = "readOnly")
    val readOnly: Boolean,
    @Json(name = "userId")
    val userId: Long
)
