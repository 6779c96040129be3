/*
 * Holds one order record read from or written to JSON through Moshi. Every field is nullable, so
 * any key may be missing or null without failing the parse.
 */
package com.velrator.app.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi converts this type with the adapter class named after it,
 * VoiceAuthorizationOrderJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class VoiceAuthorizationOrder(
    @Json(name = "channelErrorCode")
    val channelErrorCode: Any?,
    @Json(name = "channelErrorMsg")
    val channelErrorMsg: Any?,
    @Json(name = "channelOrderNo")
    val channelOrderNo: Any?,
    @Json(name = "channelUserId")
    val channelUserId: Any?,
    @Json(name = "displayContent")
    val displayContent: String?,
    @Json(name = "displayMode")
    val displayMode: String?,
    @Json(name = "outTradeNo")
    val outTradeNo: String?,
    @Json(name = "rawData")
    val rawData: WXPay?,
    @Json(name = "status")
    val status: Int?,
    @Json(name = "successTime")
    val successTime: Any?
)
