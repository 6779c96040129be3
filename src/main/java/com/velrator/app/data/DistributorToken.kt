/*
 * Carries an expiry number, a token string and a nested Distributor read from the JSON key
 * "vendor".
 */
package com.velrator.app.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DistributorToken(
    @Json(name = "expiredIn") val expiredIn: Long?,
    @Json(name = "token") val token: String?,
    @Json(name = "vendor") val distributor: Distributor?
)
