package com.velrator.app.data

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * The signed-in user's account. Every field is nullable, so any subset of keys decodes. It is
 * Parcelable because StorageUtil keeps the last user through MMKV to restore the session.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class User(
    @Json(name = "avatarUrl") val avatarUrl: String?,
    @Json(name = "birthDay") val birthDay: Int?,
    @Json(name = "birthMonth") val birthMonth: Int?,
    @Json(name = "birthYear") val birthYear: Int?,
    @Json(name = "countryCode") val countryCode: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "gender") val gender: Int?,
    @Json(name = "gizwitsUserId") val gizwitsUserId: String?,
    @Json(name = "gmtCreate") val gmtCreate: Long?,
    @Json(name = "gmtModified") val gmtModified: Long?,
    @Json(name = "height") val height: Int?,
    @Json(name = "id") val id: Long?,
    @Json(name = "identityId") val identityId: String?,
    @Json(name = "lastLoginTime") val lastLoginTime: Long?,
    @Json(name = "loginSource") val loginSource: String?,
    @Json(name = "mailPush") val mailPush: Boolean?,
    @Json(name = "nickName") val nickName: String?,
    @Json(name = "onlineStatus") val onlineStatus: Int?,
    @Json(name = "openIdApple") val openIdApple: String?,
    @Json(name = "openIdWechat") val openIdWechat: String?,
    @Json(name = "openIdWxmp") val openIdWxmp: String?,
    @Json(name = "owned") val owned: Int?,
    @Json(name = "password") val password: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "pushDivider") val pushDivider: Int?,
    @Json(name = "waistline") val waistline: Int?,
    @Json(name = "weight") val weight: Int?,
    @Json(name = "wxPush") val wxPush: Boolean?,
    @Json(name = "wxUnionId") val wxUnionId: String?
) : Parcelable
