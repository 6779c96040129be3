/*
 * Converts DeviceData.Timer4 to and from a JSON object with seven optional integer keys: start and
 * end hour and minute, Flag, Temperature and Week. fromJson matches each key against the options
 * table and keeps the last value of a repeated key. It leaves missing keys null, skips unknown
 * ones and then passes all seven values to the constructor. toJson writes them back in the same
 * order.
 */
package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DeviceData_Timer4JsonAdapter(moshi: Moshi) : JsonAdapter<DeviceData.Timer4>() {
    /**
     * The keys are listed alphabetically, and the index that selectName returns picks the branch
     * in fromJson. Inserting a key therefore shifts every later branch; for example, Temperature
     * is index 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("EndHour", "EndMinute", "Flag",
        "StartHour", "StartMinute", "Temperature", "Week")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "endHour")

    override fun toString(): String {
        // Capacity 39 is the 21 prefix characters, plus 17 for DeviceData.Timer4, plus the closing
        // bracket.
        return buildString(39) { append("GeneratedJsonAdapter(").append("DeviceData.Timer4").append(')') }
    }

    override fun fromJson(reader: JsonReader): DeviceData.Timer4 {
        var endHour: Int? = null
        var endMinute: Int? = null
        var flag: Int? = null
        var startHour: Int? = null
        var startMinute: Int? = null
        var temperature: Int? = null
        var week: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> endHour = nullableIntAdapter.fromJson(reader)
                1 -> endMinute = nullableIntAdapter.fromJson(reader)
                2 -> flag = nullableIntAdapter.fromJson(reader)
                3 -> startHour = nullableIntAdapter.fromJson(reader)
                4 -> startMinute = nullableIntAdapter.fromJson(reader)
                5 -> temperature = nullableIntAdapter.fromJson(reader)
                6 -> week = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The argument order follows the options list, so the constructor must take endHour first
        // and week last.
        return DeviceData.Timer4(endHour, endMinute, flag, startHour, startMinute, temperature, week)
    }

    override fun toJson(writer: JsonWriter, value_: DeviceData.Timer4?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("EndHour")
        nullableIntAdapter.toJson(writer, value_.endHour)
        writer.name("EndMinute")
        nullableIntAdapter.toJson(writer, value_.endMinute)
        writer.name("Flag")
        nullableIntAdapter.toJson(writer, value_.flag)
        writer.name("StartHour")
        nullableIntAdapter.toJson(writer, value_.startHour)
        writer.name("StartMinute")
        nullableIntAdapter.toJson(writer, value_.startMinute)
        writer.name("Temperature")
        nullableIntAdapter.toJson(writer, value_.temperature)
        writer.name("Week")
        nullableIntAdapter.toJson(writer, value_.week)
        writer.endObject()
    }
}
