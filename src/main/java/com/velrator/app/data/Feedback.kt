/*
 * Feedback entry mapped from JSON keys of the same names; every property is nullable, so absent or
 * null keys are accepted.
 */
package com.velrator.app.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Feedback(
  @Json(name = "contactWay")
  val contactWay: String?,
  @Json(name = "content")
  val content: String?,
  @Json(name = "id")
  val id: Long?,
  @Json(name = "identityId")
  val identityId: String?,
  @Json(name = "userName")
  val userName: String?
)
