/*
 * Converts DeviceData.Timer24 to and from a JSON object with four optional integer keys, Byte1 to
 * Byte4. Parsing fills four locals from whichever keys appear and passes them in order to the
 * Timer24 constructor. Writing emits the four keys in the same order. No range check is made, so a
 * value outside 0 to 255 passes through unchanged.
 */
package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceData_Timer24JsonAdapter(moshi: Moshi) : JsonAdapter<DeviceData.Timer24>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Byte1", "Byte2", "Byte3", "Byte4")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "byte1")

    override fun toString(): String {
        // Capacity 40 is the exact length of the result: 21 characters of prefix, 18 of type name
        // and 1 closing bracket.
        return buildString(40) { append("GeneratedJsonAdapter(").append("DeviceData.Timer24").append(')') }
    }

    override fun fromJson(reader: JsonReader): DeviceData.Timer24 {
        var byte1: Int? = null
        var byte2: Int? = null
        var byte3: Int? = null
        var byte4: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> byte1 = nullableIntAdapter.fromJson(reader)
                1 -> byte2 = nullableIntAdapter.fromJson(reader)
                2 -> byte3 = nullableIntAdapter.fromJson(reader)
                3 -> byte4 = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceData.Timer24(byte1, byte2, byte3, byte4)
    }

    override fun toJson(writer: JsonWriter, value_: DeviceData.Timer24?) {
        // Only a null Timer24 is rejected here. A null field inside it is written as a JSON null,
        // which the writer drops when it is not set to serialize nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Byte1")
        nullableIntAdapter.toJson(writer, value_.byte1)
        writer.name("Byte2")
        nullableIntAdapter.toJson(writer, value_.byte2)
        writer.name("Byte3")
        nullableIntAdapter.toJson(writer, value_.byte3)
        writer.name("Byte4")
        nullableIntAdapter.toJson(writer, value_.byte4)
        writer.endObject()
    }
}
