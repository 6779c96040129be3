/*
 * Describes a voice entry by id, code, data type, name, value, reply text and reply file name, all
 * seven declared non-null without defaults.
 */
package com.velrator.app.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Voice(
    @Json(name = "id") val id: Int,
    @Json(name = "code") val code: String,
    @Json(name = "dataType") val dataType: String,
    @Json(name = "name") val name: String,
    @Json(name = "value") val value: Int,
    @Json(name = "reply") val reply: String,
    @Json(name = "replyFileName") val replyFileName: String
)
