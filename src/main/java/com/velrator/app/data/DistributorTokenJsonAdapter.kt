/*
 * Converts DistributorToken objects to and from JSON objects with Moshi's streaming API. fromJson
 * gathers three nullable values in any key order, skipping unknown keys, and builds the token once
 * the object closes. toJson writes the values back. The nested distributor is handled by whatever
 * adapter the given Moshi instance returns for Distributor.
 */
package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DistributorTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DistributorToken>() {
  /**
   * Positions 0 to 2 of this list are the branch numbers in fromJson. The key "vendor" feeds the
   * distributor property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("expiredIn", "token", "vendor")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "expiredIn")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "token")

  private val nullableDistributorAdapter: JsonAdapter<Distributor?> =
      moshi.adapter(Distributor::class.java, emptySet(), "distributor")

  /**
   * The capacity 38 is the exact text length: 21 characters for the prefix, 16 for
   * "DistributorToken" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DistributorToken").append(')')
    }

  override fun fromJson(reader: JsonReader): DistributorToken {
    var expiredIn: Long? = null
    var token: String? = null
    var distributor: Distributor? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> expiredIn = nullableLongAdapter.fromJson(reader)
        1 -> token = nullableStringAdapter.fromJson(reader)
        2 -> distributor = nullableDistributorAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DistributorToken(
        expiredIn = expiredIn,
        token = token,
        distributor = distributor
    )
  }

  override fun toJson(writer: JsonWriter, value_: DistributorToken?) {
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("expiredIn")
    nullableLongAdapter.toJson(writer, value_.expiredIn)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    // The key "vendor" is used here so the output matches what fromJson reads back.
    writer.name("vendor")
    nullableDistributorAdapter.toJson(writer, value_.distributor)
    writer.endObject()
  }
}
