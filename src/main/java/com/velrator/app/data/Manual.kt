/*
 * Holds one manual entry read from JSON, with every property nullable so any key may be missing or
 * null. The @Json names equal the Kotlin names, and generateAdapter makes Moshi use
 * ManualJsonAdapter.
 */
package com.velrator.app.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Manual(
    @Json(name = "author")
    val author: String?,
    @Json(name = "content")
    val content: String?,
    @Json(name = "createdAt")
    val createdAt: String?,
    @Json(name = "des")
    val des: String?,
    @Json(name = "id")
    val id: Long?,
    @Json(name = "logo")
    val logo: String?,
    @Json(name = "sort")
    val sort: Int?,
    @Json(name = "subTitle")
    val subTitle: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "updatedAt")
    val updatedAt: String?
)
