/*
 * Converts between JSON objects and DeviceData in both directions, using one fixed table of fifty
 * names. Reading walks the object once and turns each name into its table index. It decodes the
 * value with the adapter for that field's type and holds it in a local, then builds DeviceData
 * from all fifty locals at the end. Writing emits the same fifty names in the same order, each
 * through the same adapter. The name table and the adapters are built once in the constructor from
 * the given Moshi and never change afterwards, so one instance serves every call.
 */
package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for DeviceData, the boiler's reported attributes under their capitalised TSL keys
 * ("Switch", "Timer4_1", ...). Every field is nullable, so a partial report, as the WebSocket sends
 * it, decodes with the missing fields left null; DeviceManager relies on that to merge reports and
 * to build an empty DeviceData from "{}".
 */
class DeviceDataJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceData>() {
    /**
     * Order here fixes the indices used below: "AntifreezeStatus" is 0 and "WaterPumpOperationMode"
     * is 49; a new key must be added with a matching branch or it will be skipped as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("AntifreezeStatus",
        "BathTargetTemperature", "BathWaterFlow", "BathWaterTemperature",
        "ClimateCompensationTemperature", "ComfortModeSwitch", "DeviceFunction", "DeviceType",
        "EconomicModeSwitch", "ErrorCode", "FlameLevel", "FlameStatus", "GasConsumption",
        "GasType", "HeatExchangerType", "HeatingCombustionMode", "HeatingMethod",
        "HeatingReturnTemperature", "HeatingTargetTemperature", "HeatingWaterTemperature",
        "IgnitionPower", "IndoorTargetTemperature", "IndoorTemperature", "MaxPower", "MinPower",
        "OutdoorTemperature", "OutdoorTemperatureSensor", "Pid", "PressureSensor",
        "ReturnWaterTemperature", "ReturnWaterTemperatureSensor", "RoomThermostatStatus",
        "SeasonMode", "SleepModeSwitch", "SmartBathModeSwitch", "SolarFunction", "Switch", "Time",
        "Timer24", "Timer4_1", "Timer4_2", "Timer4_3", "Timer4_4", "TimerModeSwitch", "TimerType",
        "TravelModeSwitch", "WaterFlowSwitch", "WaterFlowType", "WaterPressure",
        "WaterPumpOperationMode")

    /**
     * One adapter per value type, each serving every field of that type; the trailing name only
     * labels it in Moshi's errors. The nested types get their own generated adapters, which Moshi
     * wraps in nullSafe(), so an explicit JSON null there reads as null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "antifreezeStatus")

    /**
     * Booleans are read with JsonReader.nextBoolean, which takes only the JSON literals true and
     * false; a value such as 1 or "true" for a switch makes fromJson throw JsonDataException
     * instead of being coerced.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "comfortModeSwitch")

    private val nullableDeviceFunctionAdapter: JsonAdapter<DeviceData.DeviceFunction?> =
        moshi.adapter(DeviceData.DeviceFunction::class.java, emptySet(), "deviceFunction")

    /**
     * Strings are read with JsonReader.nextString, which also returns a JSON number in its text
     * form, so "Pid": 1024 decodes as the string "1024".
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "pid")

    /**
     * Time and Timer24 values are read and written whole by their own adapters; this class never
     * looks inside them.
     */
    private val nullableTimeAdapter: JsonAdapter<DeviceData.Time?> =
        moshi.adapter(DeviceData.Time::class.java, emptySet(), "time")

    private val nullableTimer24Adapter: JsonAdapter<DeviceData.Timer24?> =
        moshi.adapter(DeviceData.Timer24::class.java, emptySet(), "timer24")

    /**
     * One adapter serves the four keys Timer4_1 to Timer4_4; each key fills its own local, so the
     * four slots stay apart although they decode alike.
     */
    private val nullableTimer4Adapter: JsonAdapter<DeviceData.Timer4?> =
        moshi.adapter(DeviceData.Timer4::class.java, emptySet(), "timer41")

    /**
     * Gives the adapter a readable name, "GeneratedJsonAdapter(DeviceData)", for logs and the
     * debugger; 32 is only the builder's starting capacity.
     */
    override fun toString(): String {
        return buildString(32) { append("GeneratedJsonAdapter(").append("DeviceData").append(')') }
    }

    /**
     * Any exception from a value adapter, such as a wrong JSON type under one key, propagates out
     * of this method, so one bad field fails the whole report and not just that field. A key that
     * appears twice keeps its last value, since each branch simply overwrites its local.
     */
    override fun fromJson(reader: JsonReader): DeviceData {
        var antifreezeStatus: Int? = null
        var bathTargetTemperature: Int? = null
        var bathWaterFlow: Int? = null
        var bathWaterTemperature: Int? = null
        var climateCompensationTemperature: Int? = null
        var comfortModeSwitch: Boolean? = null
        var deviceFunction: DeviceData.DeviceFunction? = null
        var deviceType: Int? = null
        var economicModeSwitch: Boolean? = null
        var errorCode: Int? = null
        var flameLevel: Int? = null
        var flameStatus: Boolean? = null
        var gasConsumption: Int? = null
        var gasType: Int? = null
        var heatExchangerType: Int? = null
        var heatingCombustionMode: Int? = null
        var heatingMethod: Int? = null
        var heatingReturnTemperature: Int? = null
        var heatingTargetTemperature: Int? = null
        var heatingWaterTemperature: Int? = null
        var ignitionPower: Int? = null
        var indoorTargetTemperature: Int? = null
        var indoorTemperature: Int? = null
        var maxPower: Int? = null
        var minPower: Int? = null
        var outdoorTemperature: Int? = null
        var outdoorTemperatureSensor: Boolean? = null
        var pid: String? = null
        var pressureSensor: Boolean? = null
        var returnWaterTemperature: Int? = null
        var returnWaterTemperatureSensor: Boolean? = null
        var roomThermostatStatus: Boolean? = null
        var seasonMode: Int? = null
        var sleepModeSwitch: Boolean? = null
        var smartBathModeSwitch: Boolean? = null
        var solarFunction: Boolean? = null
        var switch: Boolean? = null
        var time: DeviceData.Time? = null
        var timer24: DeviceData.Timer24? = null
        var timer41: DeviceData.Timer4? = null
        var timer42: DeviceData.Timer4? = null
        var timer43: DeviceData.Timer4? = null
        var timer44: DeviceData.Timer4? = null
        var timerModeSwitch: Boolean? = null
        var timerType: Int? = null
        var travelModeSwitch: Boolean? = null
        var waterFlowSwitch: Boolean? = null
        var waterFlowType: Int? = null
        var waterPressure: Int? = null
        var waterPumpOperationMode: Int? = null

        // beginObject needs the next token to be an object, so a top-level JSON null or an array
        // throws JsonDataException; this method has no null handling of its own on the read side.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next name with options and, on a match, consumes it and
            // returns its index; on no match it returns -1 and leaves the name unread, which is
            // why the -1 branch must skip the name itself before the value.
            when (reader.selectName(options)) {
                // Integers are read with JsonReader.nextInt, which also accepts a quoted number
                // such as "21" and a whole-valued double such as 21.0, but throws
                // JsonDataException for 21.5 or for a value outside the Int range.
                0 -> antifreezeStatus = nullableIntAdapter.fromJson(reader)
                1 -> bathTargetTemperature = nullableIntAdapter.fromJson(reader)
                2 -> bathWaterFlow = nullableIntAdapter.fromJson(reader)
                3 -> bathWaterTemperature = nullableIntAdapter.fromJson(reader)
                4 -> climateCompensationTemperature = nullableIntAdapter.fromJson(reader)
                5 -> comfortModeSwitch = nullableBooleanAdapter.fromJson(reader)
                6 -> deviceFunction = nullableDeviceFunctionAdapter.fromJson(reader)
                7 -> deviceType = nullableIntAdapter.fromJson(reader)
                8 -> economicModeSwitch = nullableBooleanAdapter.fromJson(reader)
                9 -> errorCode = nullableIntAdapter.fromJson(reader)
                10 -> flameLevel = nullableIntAdapter.fromJson(reader)
                11 -> flameStatus = nullableBooleanAdapter.fromJson(reader)
                12 -> gasConsumption = nullableIntAdapter.fromJson(reader)
                13 -> gasType = nullableIntAdapter.fromJson(reader)
                14 -> heatExchangerType = nullableIntAdapter.fromJson(reader)
                15 -> heatingCombustionMode = nullableIntAdapter.fromJson(reader)
                16 -> heatingMethod = nullableIntAdapter.fromJson(reader)
                17 -> heatingReturnTemperature = nullableIntAdapter.fromJson(reader)
                18 -> heatingTargetTemperature = nullableIntAdapter.fromJson(reader)
                19 -> heatingWaterTemperature = nullableIntAdapter.fromJson(reader)
                20 -> ignitionPower = nullableIntAdapter.fromJson(reader)
                21 -> indoorTargetTemperature = nullableIntAdapter.fromJson(reader)
                22 -> indoorTemperature = nullableIntAdapter.fromJson(reader)
                23 -> maxPower = nullableIntAdapter.fromJson(reader)
                24 -> minPower = nullableIntAdapter.fromJson(reader)
                25 -> outdoorTemperature = nullableIntAdapter.fromJson(reader)
                26 -> outdoorTemperatureSensor = nullableBooleanAdapter.fromJson(reader)
                27 -> pid = nullableStringAdapter.fromJson(reader)
                28 -> pressureSensor = nullableBooleanAdapter.fromJson(reader)
                29 -> returnWaterTemperature = nullableIntAdapter.fromJson(reader)
                30 -> returnWaterTemperatureSensor = nullableBooleanAdapter.fromJson(reader)
                31 -> roomThermostatStatus = nullableBooleanAdapter.fromJson(reader)
                32 -> seasonMode = nullableIntAdapter.fromJson(reader)
                33 -> sleepModeSwitch = nullableBooleanAdapter.fromJson(reader)
                34 -> smartBathModeSwitch = nullableBooleanAdapter.fromJson(reader)
                35 -> solarFunction = nullableBooleanAdapter.fromJson(reader)
                36 -> switch = nullableBooleanAdapter.fromJson(reader)
                37 -> time = nullableTimeAdapter.fromJson(reader)
                38 -> timer24 = nullableTimer24Adapter.fromJson(reader)
                // Index 39 is "Timer4_1"; the Timer4 keys at 39 to 42 map in order to timer41
                // through timer44.
                39 -> timer41 = nullableTimer4Adapter.fromJson(reader)
                40 -> timer42 = nullableTimer4Adapter.fromJson(reader)
                41 -> timer43 = nullableTimer4Adapter.fromJson(reader)
                42 -> timer44 = nullableTimer4Adapter.fromJson(reader)
                43 -> timerModeSwitch = nullableBooleanAdapter.fromJson(reader)
                44 -> timerType = nullableIntAdapter.fromJson(reader)
                45 -> travelModeSwitch = nullableBooleanAdapter.fromJson(reader)
                46 -> waterFlowSwitch = nullableBooleanAdapter.fromJson(reader)
                47 -> waterFlowType = nullableIntAdapter.fromJson(reader)
                48 -> waterPressure = nullableIntAdapter.fromJson(reader)
                49 -> waterPumpOperationMode = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Keys not listed in options, including differently cased ones such as
                    // "switch", are skipped, since matching is exact.
                    reader.skipName()
                    // skipValue discards the whole value whatever its kind, a nested object or
                    // array included, so an unknown key with a structured value does not throw the
                    // loop off its place.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so that an enclosing adapter can go on reading right after
        // this object.
        reader.endObject()
        // A missing key or an explicit JSON null both leave the field null; an empty object yields
        // a DeviceData with every field null.
        return DeviceData(
            antifreezeStatus = antifreezeStatus,
            bathTargetTemperature = bathTargetTemperature,
            bathWaterFlow = bathWaterFlow,
            bathWaterTemperature = bathWaterTemperature,
            climateCompensationTemperature = climateCompensationTemperature,
            comfortModeSwitch = comfortModeSwitch,
            deviceFunction = deviceFunction,
            deviceType = deviceType,
            economicModeSwitch = economicModeSwitch,
            errorCode = errorCode,
            flameLevel = flameLevel,
            flameStatus = flameStatus,
            gasConsumption = gasConsumption,
            gasType = gasType,
            heatExchangerType = heatExchangerType,
            heatingCombustionMode = heatingCombustionMode,
            heatingMethod = heatingMethod,
            heatingReturnTemperature = heatingReturnTemperature,
            heatingTargetTemperature = heatingTargetTemperature,
            heatingWaterTemperature = heatingWaterTemperature,
            ignitionPower = ignitionPower,
            indoorTargetTemperature = indoorTargetTemperature,
            indoorTemperature = indoorTemperature,
            maxPower = maxPower,
            minPower = minPower,
            outdoorTemperature = outdoorTemperature,
            outdoorTemperatureSensor = outdoorTemperatureSensor,
            pid = pid,
            pressureSensor = pressureSensor,
            returnWaterTemperature = returnWaterTemperature,
            returnWaterTemperatureSensor = returnWaterTemperatureSensor,
            roomThermostatStatus = roomThermostatStatus,
            seasonMode = seasonMode,
            sleepModeSwitch = sleepModeSwitch,
            smartBathModeSwitch = smartBathModeSwitch,
            solarFunction = solarFunction,
            switch = switch,
            time = time,
            timer24 = timer24,
            timer41 = timer41,
            timer42 = timer42,
            timer43 = timer43,
            timer44 = timer44,
            timerModeSwitch = timerModeSwitch,
            timerType = timerType,
            travelModeSwitch = travelModeSwitch,
            waterFlowSwitch = waterFlowSwitch,
            waterFlowType = waterFlowType,
            waterPressure = waterPressure,
            waterPumpOperationMode = waterPumpOperationMode
        )
    }

    /**
     * Writes the fifty keys in the order of options. Whether a null field appears in the output
     * depends on the writer: with serializeNulls off, Moshi's default, the pending name of a null
     * value is dropped, so a DeviceData with only switch = true writes {"Switch":true}; with it
     * on, every key is written and the unset ones appear as null.
     */
    override fun toJson(writer: JsonWriter, value_: DeviceData?) {
        if (value_ == null) {
            // The check comes before beginObject, so nothing has been written to the writer when a
            // null value is refused.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("AntifreezeStatus")
        // Each scalar field goes through the same adapter that fromJson uses for its key, so a
        // written report of scalar fields reads back with the same values.
        nullableIntAdapter.toJson(writer, value_.antifreezeStatus)
        writer.name("BathTargetTemperature")
        nullableIntAdapter.toJson(writer, value_.bathTargetTemperature)
        writer.name("BathWaterFlow")
        nullableIntAdapter.toJson(writer, value_.bathWaterFlow)
        writer.name("BathWaterTemperature")
        nullableIntAdapter.toJson(writer, value_.bathWaterTemperature)
        writer.name("ClimateCompensationTemperature")
        nullableIntAdapter.toJson(writer, value_.climateCompensationTemperature)
        writer.name("ComfortModeSwitch")
        nullableBooleanAdapter.toJson(writer, value_.comfortModeSwitch)
        writer.name("DeviceFunction")
        nullableDeviceFunctionAdapter.toJson(writer, value_.deviceFunction)
        writer.name("DeviceType")
        nullableIntAdapter.toJson(writer, value_.deviceType)
        writer.name("EconomicModeSwitch")
        nullableBooleanAdapter.toJson(writer, value_.economicModeSwitch)
        writer.name("ErrorCode")
        nullableIntAdapter.toJson(writer, value_.errorCode)
        writer.name("FlameLevel")
        nullableIntAdapter.toJson(writer, value_.flameLevel)
        writer.name("FlameStatus")
        nullableBooleanAdapter.toJson(writer, value_.flameStatus)
        writer.name("GasConsumption")
        nullableIntAdapter.toJson(writer, value_.gasConsumption)
        writer.name("GasType")
        nullableIntAdapter.toJson(writer, value_.gasType)
        writer.name("HeatExchangerType")
        nullableIntAdapter.toJson(writer, value_.heatExchangerType)
        writer.name("HeatingCombustionMode")
        nullableIntAdapter.toJson(writer, value_.heatingCombustionMode)
        writer.name("HeatingMethod")
        nullableIntAdapter.toJson(writer, value_.heatingMethod)
        writer.name("HeatingReturnTemperature")
        nullableIntAdapter.toJson(writer, value_.heatingReturnTemperature)
        writer.name("HeatingTargetTemperature")
        nullableIntAdapter.toJson(writer, value_.heatingTargetTemperature)
        writer.name("HeatingWaterTemperature")
        nullableIntAdapter.toJson(writer, value_.heatingWaterTemperature)
        writer.name("IgnitionPower")
        nullableIntAdapter.toJson(writer, value_.ignitionPower)
        writer.name("IndoorTargetTemperature")
        nullableIntAdapter.toJson(writer, value_.indoorTargetTemperature)
        writer.name("IndoorTemperature")
        nullableIntAdapter.toJson(writer, value_.indoorTemperature)
        writer.name("MaxPower")
        nullableIntAdapter.toJson(writer, value_.maxPower)
        writer.name("MinPower")
        nullableIntAdapter.toJson(writer, value_.minPower)
        writer.name("OutdoorTemperature")
        nullableIntAdapter.toJson(writer, value_.outdoorTemperature)
        writer.name("OutdoorTemperatureSensor")
        nullableBooleanAdapter.toJson(writer, value_.outdoorTemperatureSensor)
        writer.name("Pid")
        // pid is the only string field; an empty string is written as "" and read back as "", not
        // as null.
        nullableStringAdapter.toJson(writer, value_.pid)
        writer.name("PressureSensor")
        nullableBooleanAdapter.toJson(writer, value_.pressureSensor)
        writer.name("ReturnWaterTemperature")
        nullableIntAdapter.toJson(writer, value_.returnWaterTemperature)
        writer.name("ReturnWaterTemperatureSensor")
        nullableBooleanAdapter.toJson(writer, value_.returnWaterTemperatureSensor)
        writer.name("RoomThermostatStatus")
        nullableBooleanAdapter.toJson(writer, value_.roomThermostatStatus)
        writer.name("SeasonMode")
        nullableIntAdapter.toJson(writer, value_.seasonMode)
        writer.name("SleepModeSwitch")
        nullableBooleanAdapter.toJson(writer, value_.sleepModeSwitch)
        writer.name("SmartBathModeSwitch")
        nullableBooleanAdapter.toJson(writer, value_.smartBathModeSwitch)
        writer.name("SolarFunction")
        nullableBooleanAdapter.toJson(writer, value_.solarFunction)
        writer.name("Switch")
        nullableBooleanAdapter.toJson(writer, value_.switch)
        writer.name("Time")
        nullableTimeAdapter.toJson(writer, value_.time)
        writer.name("Timer24")
        nullableTimer24Adapter.toJson(writer, value_.timer24)
        // The underscore keys map to timer41 to timer44; renaming either side means changing this
        // name, the options entry and the fromJson branch together, or reads and writes will
        // disagree.
        writer.name("Timer4_1")
        nullableTimer4Adapter.toJson(writer, value_.timer41)
        writer.name("Timer4_2")
        nullableTimer4Adapter.toJson(writer, value_.timer42)
        writer.name("Timer4_3")
        nullableTimer4Adapter.toJson(writer, value_.timer43)
        writer.name("Timer4_4")
        nullableTimer4Adapter.toJson(writer, value_.timer44)
        writer.name("TimerModeSwitch")
        nullableBooleanAdapter.toJson(writer, value_.timerModeSwitch)
        writer.name("TimerType")
        nullableIntAdapter.toJson(writer, value_.timerType)
        writer.name("TravelModeSwitch")
        nullableBooleanAdapter.toJson(writer, value_.travelModeSwitch)
        writer.name("WaterFlowSwitch")
        nullableBooleanAdapter.toJson(writer, value_.waterFlowSwitch)
        writer.name("WaterFlowType")
        nullableIntAdapter.toJson(writer, value_.waterFlowType)
        writer.name("WaterPressure")
        nullableIntAdapter.toJson(writer, value_.waterPressure)
        writer.name("WaterPumpOperationMode")
        nullableIntAdapter.toJson(writer, value_.waterPumpOperationMode)
        // Closes the object; without this call the writer's document stays open and closing the
        // writer fails as an incomplete document.
        writer.endObject()
    }
}
