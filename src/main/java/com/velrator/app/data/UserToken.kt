/*
 * Holds an expiry, a token string and a User, each nullable, mapped from same-named JSON keys.
 */
package com.velrator.app.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserToken(
    @Json(name = "expiredIn") val expiredIn: Long?,
    @Json(name = "token") val token: String?,
    @Json(name = "user") val user: User?
)
