/*
 * Converts MaintenanceRecord objects to and from JSON objects with Moshi, using eleven named
 * properties. fromJson walks the object's names and matches each against the options table by
 * index. It hands each value to one of four delegate adapters and builds the record once the
 * object closes. toJson writes the properties back in a fixed order through the same delegates.
 * deviceKey is the only required value: reading fails if it is a JSON null or absent.
 */
package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MaintenanceRecordJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MaintenanceRecord>() {
    /**
     * The position of each name here is the index selectName returns, so the numbered branches in
     * fromJson must follow this exact order; a name not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "createdAt",
        "deviceId", "deviceKey", "deviceName", "id", "name", "productKey", "updatedAt", "vendorId",
        "vendorName")

    /**
     * One shared String adapter serves all seven optional text properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "content")

    /**
     * javaObjectType requests the boxed Long so the adapter can produce null; the primitive long
     * type would not allow that.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "deviceId")

    /**
     * Same String type as nullableStringAdapter but typed non-null, so callers must check a null
     * result themselves, as fromJson does for deviceKey.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "deviceKey")

    /**
     * Typed as Any, updatedAt accepts whatever JSON value arrives: string, number, boolean, list,
     * map or null.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
        "updatedAt")

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("MaintenanceRecord").append(')') }

    /**
     * Each local stays null until its name is read; if a name appears twice, the later value
     * overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): MaintenanceRecord {
        var content: String? = null
        var createdAt: String? = null
        var deviceId: Long? = null
        var deviceKey: String? = null
        var deviceName: String? = null
        var id: Long? = null
        var name: String? = null
        var productKey: String? = null
        var updatedAt: Any? = null
        var vendorId: Long? = null
        var vendorName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> content = nullableStringAdapter.fromJson(reader)
                1 -> createdAt = nullableStringAdapter.fromJson(reader)
                2 -> deviceId = nullableLongAdapter.fromJson(reader)
                // An explicit JSON null for deviceKey fails here at once, before the rest of the
                // object is read.
                3 -> deviceKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceKey", "deviceKey", reader)
                4 -> deviceName = nullableStringAdapter.fromJson(reader)
                5 -> id = nullableLongAdapter.fromJson(reader)
                6 -> name = nullableStringAdapter.fromJson(reader)
                7 -> productKey = nullableStringAdapter.fromJson(reader)
                8 -> updatedAt = nullableAnyAdapter.fromJson(reader)
                9 -> vendorId = nullableLongAdapter.fromJson(reader)
                10 -> vendorName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array too, leaving the reader on
                    // the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A deviceKey that never appeared is only detected here, after the whole object has been
        // consumed; every other absent property simply stays null.
        return MaintenanceRecord(
            content = content,
            createdAt = createdAt,
            deviceId = deviceId,
            deviceKey = deviceKey ?: throw Util.missingProperty("deviceKey", "deviceKey", reader),
            deviceName = deviceName,
            id = id,
            name = name,
            productKey = productKey,
            updatedAt = updatedAt,
            vendorId = vendorId,
            vendorName = vendorName
        )
    }

    override fun toJson(writer: JsonWriter, value: MaintenanceRecord?) {
        if (value == null) {
            // A null record is rejected; wrapping the adapter with nullSafe() writes a JSON null
            // instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key order below is fixed, and reordering these calls changes the JSON text but not
        // what fromJson reads back.
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value.content)
        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("deviceId")
        nullableLongAdapter.toJson(writer, value.deviceId)
        writer.name("deviceKey")
        stringAdapter.toJson(writer, value.deviceKey)
        writer.name("deviceName")
        nullableStringAdapter.toJson(writer, value.deviceName)
        writer.name("id")
        nullableLongAdapter.toJson(writer, value.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("productKey")
        nullableStringAdapter.toJson(writer, value.productKey)
        writer.name("updatedAt")
        // The Any adapter chooses how to write updatedAt from the runtime class of the stored
        // value.
        nullableAnyAdapter.toJson(writer, value.updatedAt)
        writer.name("vendorId")
        nullableLongAdapter.toJson(writer, value.vendorId)
        writer.name("vendorName")
        nullableStringAdapter.toJson(writer, value.vendorName)
        writer.endObject()
    }
}
