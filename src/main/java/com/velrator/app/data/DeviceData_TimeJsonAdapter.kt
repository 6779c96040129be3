/*
 * Converts DeviceData.Time to and from a JSON object with the keys Hour, Minute and Week, each an
 * optional integer. fromJson reads the object once, matches each key against the options table and
 * parses values through one shared nullable Int adapter. toJson writes all three keys back in a
 * fixed order through that same adapter.
 */
package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceData_TimeJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceData.Time>() {
    /**
     * selectName returns the position of a key in this list, so the order here must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Hour", "Minute", "Week")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "hour")

    override fun toString(): String {
        return buildString(37) { append("GeneratedJsonAdapter(").append("DeviceData.Time").append(')') }
    }

    override fun fromJson(reader: JsonReader): DeviceData.Time {
        var hour: Int? = null
        var minute: Int? = null
        var week: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> hour = nullableIntAdapter.fromJson(reader)
                1 -> minute = nullableIntAdapter.fromJson(reader)
                2 -> week = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped with their values. An absent key leaves its field
                    // null, and a repeated key keeps its last value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DeviceData.Time(hour, minute, week)
    }

    override fun toJson(writer: JsonWriter, value_: DeviceData.Time?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Hour")
        nullableIntAdapter.toJson(writer, value_.hour)
        writer.name("Minute")
        nullableIntAdapter.toJson(writer, value_.minute)
        writer.name("Week")
        nullableIntAdapter.toJson(writer, value_.week)
        writer.endObject()
    }
}
