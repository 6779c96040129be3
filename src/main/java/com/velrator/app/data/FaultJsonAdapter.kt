/*
 * Converts Fault objects to and from JSON objects with Moshi. fromJson walks the object's keys,
 * matches each one against the options table by index, hands its value to one of four delegate
 * adapters, and builds the Fault only once the object is closed. toJson writes the same thirteen
 * keys in the same order. The delegates are looked up from the Moshi instance once, in the
 * constructor, and every call shares them.
 */
package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FaultJsonAdapter(moshi: Moshi) : JsonAdapter<Fault>() {
  /**
   * The order of these names sets the indices that selectName returns, so it must stay in step
   * with the numbered branches in fromJson; for example "id" is index 8 and "vendorId" is index
   * 12.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
        "address",
        "autoReport",
        "contact",
        "content",
        "createdAt",
        "deviceId",
        "deviceKey",
        "deviceName",
        "id",
        "identityId",
        "name",
        "updatedAt",
        "vendorId"
  )

  /**
   * One adapter serves every String? property; the "address" argument only names a property for
   * Moshi's lookup error messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(),
      "address")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
      "autoReport")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "deviceId")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "id")

  /**
   * 27 is the exact length of "GeneratedJsonAdapter(Fault)": 20 + 1 + 5 + 1 characters.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Fault").append(')') }

  override fun fromJson(reader: JsonReader): Fault {
    // Every local starts as null, so after the loop null means the key was absent or carried JSON
    // null; if a key repeats, the later value overwrites the earlier one.
    var address: String? = null
    var autoReport: Boolean? = null
    var contact: String? = null
    var content: String? = null
    var createdAt: String? = null
    var deviceId: Long? = null
    var deviceKey: String? = null
    var deviceName: String? = null
    var id: Long? = null
    var identityId: String? = null
    var name: String? = null
    var updatedAt: String? = null
    var vendorId: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> address = nullableStringAdapter.fromJson(reader)
        // autoReport and id are the only required fields. An explicit JSON null is rejected here,
        // while a missing key is caught after the loop by missingProperty.
        1 -> {
          autoReport = booleanAdapter.fromJson(reader)
          if (autoReport == null) {
            throw Util.unexpectedNull("autoReport", "autoReport", reader)
          }
        }
        2 -> contact = nullableStringAdapter.fromJson(reader)
        3 -> content = nullableStringAdapter.fromJson(reader)
        4 -> createdAt = nullableStringAdapter.fromJson(reader)
        5 -> deviceId = nullableLongAdapter.fromJson(reader)
        6 -> deviceKey = nullableStringAdapter.fromJson(reader)
        7 -> deviceName = nullableStringAdapter.fromJson(reader)
        8 -> {
          id = longAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        9 -> identityId = nullableStringAdapter.fromJson(reader)
        10 -> name = nullableStringAdapter.fromJson(reader)
        11 -> updatedAt = nullableStringAdapter.fromJson(reader)
        12 -> vendorId = nullableLongAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader on the next key, so unrecognised
          // keys are ignored rather than failing the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The Fault is built only after endObject has returned, so an object that is not properly
    // closed fails before construction.
    return Fault(
        address = address,
        autoReport = autoReport ?: throw Util.missingProperty("autoReport", "autoReport",
            reader),
        contact = contact,
        content = content,
        createdAt = createdAt,
        deviceId = deviceId,
        deviceKey = deviceKey,
        deviceName = deviceName,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        identityId = identityId,
        name = name,
        updatedAt = updatedAt,
        vendorId = vendorId
    )
  }

  override fun toJson(writer: JsonWriter, value_: Fault?) {
    // A null Fault is refused here; a caller that needs JSON null has to wrap the adapter with
    // nullSafe(), which handles null before this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written, even when its value is null; the writer's serializeNulls setting
    // decides whether null-valued names actually appear in the output.
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("autoReport")
    booleanAdapter.toJson(writer, value_.autoReport)
    writer.name("contact")
    nullableStringAdapter.toJson(writer, value_.contact)
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("deviceId")
    nullableLongAdapter.toJson(writer, value_.deviceId)
    writer.name("deviceKey")
    nullableStringAdapter.toJson(writer, value_.deviceKey)
    writer.name("deviceName")
    nullableStringAdapter.toJson(writer, value_.deviceName)
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("identityId")
    nullableStringAdapter.toJson(writer, value_.identityId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("updatedAt")
    nullableStringAdapter.toJson(writer, value_.updatedAt)
    writer.name("vendorId")
    nullableLongAdapter.toJson(writer, value_.vendorId)
    writer.endObject()
  }
}
