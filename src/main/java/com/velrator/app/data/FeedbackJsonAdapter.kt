/*
 * Converts Feedback objects to and from JSON objects with Moshi. Known keys are matched by index
 * and decoded with one of two shared nullable delegates, and unknown keys are skipped. Because no
 * field is required, an empty object {} decodes to a Feedback whose properties are all null.
 * toJson writes all five keys in a fixed order.
 */
package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FeedbackJsonAdapter(moshi: Moshi) : JsonAdapter<Feedback>() {
  /**
   * Indices 0 to 4 follow this order and must match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("contactWay",
      "content",
      "id",
      "identityId",
      "userName")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "contactWay")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(),
      "id")

  /**
   * 30 is the length of "GeneratedJsonAdapter(Feedback)": 20 + 1 + 8 + 1.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Feedback").append(')') }

  override fun fromJson(reader: JsonReader): Feedback {
    var contactWay: String? = null
    var content: String? = null
    var id: Long? = null
    var identityId: String? = null
    var userName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> contactWay = nullableStringAdapter.fromJson(reader)
        1 -> content = nullableStringAdapter.fromJson(reader)
        // id is read through the nullable Long adapter, so a JSON null or a missing id leaves it
        // null instead of failing.
        2 -> id = nullableLongAdapter.fromJson(reader)
        3 -> identityId = nullableStringAdapter.fromJson(reader)
        4 -> userName = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Feedback(
        contactWay = contactWay,
        content = content,
        id = id,
        identityId = identityId,
        userName = userName
    )
  }

  override fun toJson(writer: JsonWriter, value_: Feedback?) {
    // Null input throws, so callers must use nullSafe() to write a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contactWay")
    nullableStringAdapter.toJson(writer, value_.contactWay)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("identityId")
    nullableStringAdapter.toJson(writer, value_.identityId)
    writer.name("userName")
    nullableStringAdapter.toJson(writer, value_.userName)
    writer.endObject()
  }
}
