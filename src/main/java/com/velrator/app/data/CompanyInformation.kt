/*
 * Immutable record serialized by Moshi through a generated adapter; all seven fields are nullable,
 * so a JSON key that is missing or null leaves its property null.
 */
package com.velrator.app.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CompanyInformation (

    @Json(name = "content")
    val content: kotlin.String?,

    @Json(name = "createdAt")
    val createdAt: kotlin.String?,

    @Json(name = "extra")
    val extra: kotlin.String?,

    @Json(name = "id")
    val id: kotlin.Long?,

    @Json(name = "type")
    val type: kotlin.String?,

    @Json(name = "updatedAt")
    val updatedAt: kotlin.String?,

    @Json(name = "vendorId")
    val vendorId: kotlin.Long?

)
