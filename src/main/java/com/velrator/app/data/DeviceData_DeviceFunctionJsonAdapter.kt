package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for DeviceData.DeviceFunction, mapping eight nullable Boolean flags to capitalised
 * keys in alphabetical order, from "BoostMode" to "ZeroColdWaterMode".
 */
class DeviceData_DeviceFunctionJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceData.DeviceFunction>() {
    /**
     * Order here fixes the indices used below: "BoostMode" is 0 and "ZeroColdWaterMode" is 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("BoostMode", "ComfortMode",
        "EconomicMode", "IndoorTargetTemperature", "SleepMode", "SmartBathMode", "TravelMode",
        "ZeroColdWaterMode")
    /**
     * One Boolean? adapter serves all eight flags; the "boostMode" name only labels it in Moshi's
     * errors.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "boostMode")

    /**
     * The capacity 47 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 25 for "DeviceData.DeviceFunction" and 1 for ")".
     */
    override fun toString(): String {
        return buildString(47) { append("GeneratedJsonAdapter(").append("DeviceData.DeviceFunction").append(')') }
    }

    /**
     * Reads one JSON object into a DeviceFunction. Each of the eight flags starts as null and is
     * set only if its key appears.
     */
    override fun fromJson(reader: JsonReader): DeviceData.DeviceFunction {
        var boostMode: Boolean? = null
        var comfortMode: Boolean? = null
        var economicMode: Boolean? = null
        var indoorTargetTemperature: Boolean? = null
        var sleepMode: Boolean? = null
        var smartBathMode: Boolean? = null
        var travelMode: Boolean? = null
        var zeroColdWaterMode: Boolean? = null

        // This throws on any token other than an object, including a JSON null. Null input needs
        // this adapter wrapped in nullSafe().
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options, or -1 when nothing matches. On -1 the
            // name is left unconsumed, which is why the -1 branch must skip the name before it
            // skips the value.
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                0 -> boostMode = nullableBooleanAdapter.fromJson(reader)
                1 -> comfortMode = nullableBooleanAdapter.fromJson(reader)
                2 -> economicMode = nullableBooleanAdapter.fromJson(reader)
                3 -> indoorTargetTemperature = nullableBooleanAdapter.fromJson(reader)
                4 -> sleepMode = nullableBooleanAdapter.fromJson(reader)
                5 -> smartBathMode = nullableBooleanAdapter.fromJson(reader)
                6 -> travelMode = nullableBooleanAdapter.fromJson(reader)
                7 -> zeroColdWaterMode = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys and their values are dropped so extra flags never fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The loop has stopped at the closing brace, and this consumes it so the reader is
        // positioned after the object.
        reader.endObject()
        // An absent flag stays null rather than false, so "not reported" is kept apart from "off".
        return DeviceData.DeviceFunction(boostMode, comfortMode, economicMode,
            indoorTargetTemperature, sleepMode, smartBathMode, travelMode, zeroColdWaterMode)
    }

    /**
     * Keys are written in the same order as options, so the output is alphabetical. Whether a null
     * flag is written as null or left out depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: DeviceData.DeviceFunction?) {
        if (value_ == null) {
            // Null is rejected here; callers needing null must use nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("BoostMode")
        nullableBooleanAdapter.toJson(writer, value_.boostMode)
        writer.name("ComfortMode")
        nullableBooleanAdapter.toJson(writer, value_.comfortMode)
        writer.name("EconomicMode")
        nullableBooleanAdapter.toJson(writer, value_.economicMode)
        writer.name("IndoorTargetTemperature")
        nullableBooleanAdapter.toJson(writer, value_.indoorTargetTemperature)
        writer.name("SleepMode")
        nullableBooleanAdapter.toJson(writer, value_.sleepMode)
        writer.name("SmartBathMode")
        nullableBooleanAdapter.toJson(writer, value_.smartBathMode)
        writer.name("TravelMode")
        nullableBooleanAdapter.toJson(writer, value_.travelMode)
        writer.name("ZeroColdWaterMode")
        nullableBooleanAdapter.toJson(writer, value_.zeroColdWaterMode)
        writer.endObject()
    }
}
