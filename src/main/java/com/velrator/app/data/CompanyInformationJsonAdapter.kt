/*
 * Converts CompanyInformation to and from JSON for Moshi. Reading matches each key against a fixed
 * name table, sends its value to one of two shared nullable adapters (String or Long), skips
 * unknown keys and builds the object from what was collected. Writing emits every property under
 * the same key names, in a fixed order.
 */
package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CompanyInformationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CompanyInformation>() {
  /**
   * Positions here must match the when branches in fromJson; for example, the key "id" selects 3
   * and is read as a Long.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "content",
      "createdAt",
      "extra",
      "id",
      "type",
      "updatedAt",
      "vendorId"
      )

  /**
   * Shared by all five String properties.
   */
  private val nullableStringAdapter: JsonAdapter<kotlin.String?> =
      moshi.adapter<kotlin.String?>(kotlin.String::class.java, emptySet(), "content")

  /**
   * Uses the boxed Long type so a JSON null can become a null property; shared by id and vendorId.
   */
  private val nullableLongAdapter: JsonAdapter<kotlin.Long?> =
      moshi.adapter<kotlin.Long?>(kotlin.Long::class.javaObjectType, emptySet(), "id")


  override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("CompanyInformation").append(')') }

  override fun fromJson(reader: JsonReader): CompanyInformation {
    // Every property starts as null, so a key absent from the input stays null in the result.
    var content: kotlin.String? = null
    var createdAt: kotlin.String? = null
    var extra: kotlin.String? = null
    var id: kotlin.Long? = null
    var type: kotlin.String? = null
    var updatedAt: kotlin.String? = null
    var vendorId: kotlin.Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's position in options, or -1 for any other key.
      when (reader.selectName(options)) {
        0 -> content = nullableStringAdapter.fromJson(reader)
        1 -> createdAt = nullableStringAdapter.fromJson(reader)
        2 -> extra = nullableStringAdapter.fromJson(reader)
        3 -> id = nullableLongAdapter.fromJson(reader)
        4 -> type = nullableStringAdapter.fromJson(reader)
        5 -> updatedAt = nullableStringAdapter.fromJson(reader)
        6 -> vendorId = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be consumed as well, or the reader would still sit on it when the next
          // name is expected.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears more than once, the last value read wins.
    return CompanyInformation(
        content = content,
        createdAt = createdAt,
        extra = extra,
        id = id,
        type = type,
        updatedAt = updatedAt,
        vendorId = vendorId,
    )
  }

  override fun toJson(writer: JsonWriter, value_: CompanyInformation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("extra")
    nullableStringAdapter.toJson(writer, value_.extra)
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("updatedAt")
    nullableStringAdapter.toJson(writer, value_.updatedAt)
    writer.name("vendorId")
    nullableLongAdapter.toJson(writer, value_.vendorId)
    writer.endObject()
  }
}
