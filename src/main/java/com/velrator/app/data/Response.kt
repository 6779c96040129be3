/*
 * Generic reply envelope: status code, payload T, optional message.
 */
package com.velrator.app.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Response<T>(
    @Json(name = "code")
    val code: Int,
    @Json(name = "data")
    val data: T,
    @Json(name = "message")
    val message: String?
) {
    /**
     * True only when code is 0.
     */
    val isSuccessful: Boolean
        get() = code == 0
}
