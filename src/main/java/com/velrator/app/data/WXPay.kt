/*
 * Holds the seven string values of a WXPay payload, each bound by @Json to a JSON key of the same
 * spelling, none of them nullable.
 */
package com.velrator.app.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WXPay(
    @Json(name = "appid") val appid: String,
    @Json(name = "noncestr") val noncestr: String,
    @Json(name = "packageValue") val packageValue: String,
    @Json(name = "partnerId") val partnerId: String,
    @Json(name = "prepayId") val prepayId: String,
    @Json(name = "sign") val sign: String,
    @Json(name = "timestamp") val timestamp: String
)
