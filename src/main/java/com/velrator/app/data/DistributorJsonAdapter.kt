/*
 * Converts Distributor objects to and from JSON objects with Moshi's streaming reader and writer.
 * The constructor asks the Moshi instance for one adapter per value type, and each is reused for
 * every field of that type: the two Double fields share one adapter, as do the two Int fields.
 * fromJson fills local nullable variables while walking the object in any key order, then builds a
 * single Distributor. toJson writes all sixteen fields back in a fixed order.
 */
package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DistributorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Distributor>() {
  /**
   * selectName returns the position of a matched name in this list, so the order here must stay in
   * step with the numbered branches in fromJson. Inserting a name in the middle shifts every later
   * index; for example, a new name placed before "id" would send "id" values to the latitude
   * branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("account", "address",
      "contactNumber", "contactPerson", "createdAt", "id", "latitude", "level", "longitude",
      "menuId", "name", "parentId", "password", "remark", "super", "updatedAt")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "account")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "id")

  private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "level")

  /**
   * The JSON key is "super" while the Kotlin property is superX. The key is mapped in the options
   * list and again in toJson's name call, so both places must change together.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "superX")

  /**
   * The capacity 33 is the exact length of the built text: 21 characters for
   * "GeneratedJsonAdapter(", 11 for "Distributor" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Distributor").append(')')
    }

  override fun fromJson(reader: JsonReader): Distributor {
    // Every field starts as null, so a key absent from the input leaves that field null in the
    // result.
    var account: String? = null
    var address: String? = null
    var contactNumber: String? = null
    var contactPerson: String? = null
    var createdAt: String? = null
    var id: Long? = null
    var latitude: Double? = null
    var level: Int? = null
    var longitude: Double? = null
    var menuId: String? = null
    var name: String? = null
    var parentId: Int? = null
    var password: String? = null
    var remark: String? = null
    var superX: Boolean? = null
    var updatedAt: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value overwrites the earlier one. A JSON null passes
      // through the nullable adapters and leaves a null field.
      when (reader.selectName(options)) {
        0 -> account = nullableStringAdapter.fromJson(reader)
        1 -> address = nullableStringAdapter.fromJson(reader)
        2 -> contactNumber = nullableStringAdapter.fromJson(reader)
        3 -> contactPerson = nullableStringAdapter.fromJson(reader)
        4 -> createdAt = nullableStringAdapter.fromJson(reader)
        5 -> id = nullableLongAdapter.fromJson(reader)
        6 -> latitude = nullableDoubleAdapter.fromJson(reader)
        7 -> level = nullableIntAdapter.fromJson(reader)
        8 -> longitude = nullableDoubleAdapter.fromJson(reader)
        9 -> menuId = nullableStringAdapter.fromJson(reader)
        10 -> name = nullableStringAdapter.fromJson(reader)
        11 -> parentId = nullableIntAdapter.fromJson(reader)
        12 -> password = nullableStringAdapter.fromJson(reader)
        13 -> remark = nullableStringAdapter.fromJson(reader)
        14 -> superX = nullableBooleanAdapter.fromJson(reader)
        15 -> updatedAt = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including any nested object or array, so unknown
          // keys of any shape are ignored.
          reader.skipValue()
        }
      }
    }
    // endObject is reached only after hasNext reports no more names, so the reader is at the
    // closing brace.
    reader.endObject()
    return Distributor(
        account = account,
        address = address,
        contactNumber = contactNumber,
        contactPerson = contactPerson,
        createdAt = createdAt,
        id = id,
        latitude = latitude,
        level = level,
        longitude = longitude,
        menuId = menuId,
        name = name,
        parentId = parentId,
        password = password,
        remark = remark,
        superX = superX,
        updatedAt = updatedAt
    )
  }

  override fun toJson(writer: JsonWriter, value_: Distributor?) {
    // A null Distributor is rejected rather than written as JSON null.
    if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    // Each name is written even when its value is null; whether such pairs appear in the output
    // depends on the writer's serializeNulls setting.
    writer.name("account")
    nullableStringAdapter.toJson(writer, value_.account)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("contactNumber")
    nullableStringAdapter.toJson(writer, value_.contactNumber)
    writer.name("contactPerson")
    nullableStringAdapter.toJson(writer, value_.contactPerson)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("id")
    nullableLongAdapter.toJson(writer, value_.id)
    writer.name("latitude")
    nullableDoubleAdapter.toJson(writer, value_.latitude)
    writer.name("level")
    nullableIntAdapter.toJson(writer, value_.level)
    writer.name("longitude")
    nullableDoubleAdapter.toJson(writer, value_.longitude)
    writer.name("menuId")
    nullableStringAdapter.toJson(writer, value_.menuId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("parentId")
    nullableIntAdapter.toJson(writer, value_.parentId)
    writer.name("password")
    nullableStringAdapter.toJson(writer, value_.password)
    writer.name("remark")
    nullableStringAdapter.toJson(writer, value_.remark)
    // The flag is written under "super", the same key fromJson reads, so a round trip keeps it.
    writer.name("super")
    nullableBooleanAdapter.toJson(writer, value_.superX)
    writer.name("updatedAt")
    nullableStringAdapter.toJson(writer, value_.updatedAt)
    writer.endObject()
  }
}
