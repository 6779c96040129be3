/*
 * Converts WXPay to and from a JSON object using Moshi's streaming reader and writer. fromJson
 * gathers each known key into a nullable local and skips all other keys. It builds WXPay only
 * after the object is closed, and fails if any of the seven keys is absent or null. toJson writes
 * all seven keys in a fixed order, using one shared String adapter.
 */
package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WXPayJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WXPay>() {
  /**
   * The position of each name is the number selectName returns, so this order must match the when
   * branches in fromJson; for example, "sign" is 5.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("appid", "noncestr",
      "packageValue", "partnerId", "prepayId", "sign", "timestamp")

  /**
   * This single String adapter handles all seven fields, for both reading and writing.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "appid")

  /**
   * Capacity 27 is the exact length of "GeneratedJsonAdapter(WXPay)": 21 + 5 + 1.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("WXPay").append(')')
  }

  override fun fromJson(reader: JsonReader): WXPay {
    reader.beginObject()
    // Each local starts null, so a null after the loop means that key never appeared.
    var appid: String? = null
    var noncestr: String? = null
    var packageValue: String? = null
    var partnerId: String? = null
    var prepayId: String? = null
    var sign: String? = null
    var timestamp: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a known key throws here at once, while a key repeated in the object
        // simply overwrites the earlier value.
        0 -> appid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appid",
            "appid", reader)

        1 -> noncestr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noncestr",
            "noncestr", reader)

        2 -> packageValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "packageValue", "packageValue", reader)

        3 -> partnerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("partnerId",
            "partnerId", reader)

        4 -> prepayId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("prepayId",
            "prepayId", reader)

        5 -> sign = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sign", "sign",
            reader)

        6 -> timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // The object is fully consumed before any missing-key check runs.
    reader.endObject()
    // The checks run in argument order, so if both appid and sign are absent, the error names
    // appid.
    return WXPay(
        appid = appid ?: throw Util.missingProperty("appid", "appid", reader),
        noncestr = noncestr ?: throw Util.missingProperty("noncestr", "noncestr", reader),
        packageValue = packageValue ?: throw Util.missingProperty("packageValue", "packageValue",
            reader),
        partnerId = partnerId ?: throw Util.missingProperty("partnerId", "partnerId", reader),
        prepayId = prepayId ?: throw Util.missingProperty("prepayId", "prepayId", reader),
        sign = sign ?: throw Util.missingProperty("sign", "sign", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WXPay?) {
    // This adapter cannot write null; Moshi's nullSafe() wrapper deals with null before this
    // method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every field is written on each call, always in this order.
    writer.name("appid")
    stringAdapter.toJson(writer, value_.appid)
    writer.name("noncestr")
    stringAdapter.toJson(writer, value_.noncestr)
    writer.name("packageValue")
    stringAdapter.toJson(writer, value_.packageValue)
    writer.name("partnerId")
    stringAdapter.toJson(writer, value_.partnerId)
    writer.name("prepayId")
    stringAdapter.toJson(writer, value_.prepayId)
    writer.name("sign")
    stringAdapter.toJson(writer, value_.sign)
    writer.name("timestamp")
    stringAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
