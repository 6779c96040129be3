/*
 * Holds one device status snapshot that Moshi builds from JSON, with the nested types for function
 * flags, clock and timers. Every property is nullable, so a JSON null parses without error. Timer4
 * is also Parcelable, so it can be passed through Android Parcels. Its writeToParcel and Creator
 * form a pair that reads and writes the seven fields by position, so both must keep the same field
 * order.
 */
package com.velrator.app.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceData(
    @Json(name = "AntifreezeStatus")  var antifreezeStatus: Int?,
    @Json(name = "BathTargetTemperature")  var bathTargetTemperature: Int?,
    @Json(name = "BathWaterFlow")  var bathWaterFlow: Int?,
    @Json(name = "BathWaterTemperature")  var bathWaterTemperature: Int?,
    @Json(name = "ClimateCompensationTemperature")  var climateCompensationTemperature: Int?,
    @Json(name = "ComfortModeSwitch")  var comfortModeSwitch: Boolean?,
    @Json(name = "DeviceFunction")  var deviceFunction: DeviceFunction?,
    @Json(name = "DeviceType")  var deviceType: Int?,
    @Json(name = "EconomicModeSwitch")  var economicModeSwitch: Boolean?,
    @Json(name = "ErrorCode")  var errorCode: Int?,
    @Json(name = "FlameLevel")  var flameLevel: Int?,
    @Json(name = "FlameStatus")  var flameStatus: Boolean?,
    @Json(name = "GasConsumption")  var gasConsumption: Int?,
    @Json(name = "GasType")  var gasType: Int?,
    @Json(name = "HeatExchangerType")  var heatExchangerType: Int?,
    @Json(name = "HeatingCombustionMode")  var heatingCombustionMode: Int?,
    @Json(name = "HeatingMethod")  var heatingMethod: Int?,
    @Json(name = "HeatingReturnTemperature")  var heatingReturnTemperature: Int?,
    @Json(name = "HeatingTargetTemperature")  var heatingTargetTemperature: Int?,
    @Json(name = "HeatingWaterTemperature")  var heatingWaterTemperature: Int?,
    @Json(name = "IgnitionPower")  var ignitionPower: Int?,
    @Json(name = "IndoorTargetTemperature")  var indoorTargetTemperature: Int?,
    @Json(name = "IndoorTemperature")  var indoorTemperature: Int?,
    @Json(name = "MaxPower")  var maxPower: Int?,
    @Json(name = "MinPower")  var minPower: Int?,
    @Json(name = "OutdoorTemperature")  var outdoorTemperature: Int?,
    @Json(name = "OutdoorTemperatureSensor")  var outdoorTemperatureSensor: Boolean?,
    @Json(name = "Pid")  var pid: String?,
    @Json(name = "PressureSensor")  var pressureSensor: Boolean?,
    @Json(name = "ReturnWaterTemperature")  var returnWaterTemperature: Int?,
    @Json(name = "ReturnWaterTemperatureSensor")  var returnWaterTemperatureSensor: Boolean?,
    @Json(name = "RoomThermostatStatus") var roomThermostatStatus: Boolean?,
    @Json(name = "SeasonMode")  var seasonMode: Int?,
    @Json(name = "SleepModeSwitch")  var sleepModeSwitch: Boolean?,
    @Json(name = "SmartBathModeSwitch") var smartBathModeSwitch: Boolean?,
    @Json(name = "SolarFunction") var solarFunction: Boolean?,
    @Json(name = "Switch") var switch: Boolean?,
    @Json(name = "Time") var time: Time?,
    @Json(name = "Timer24") var timer24: Timer24?,
    @Json(name = "Timer4_1")  var timer41: Timer4?,
    @Json(name = "Timer4_2")  var timer42: Timer4?,
    @Json(name = "Timer4_3")  var timer43: Timer4?,
    @Json(name = "Timer4_4")  var timer44: Timer4?,
    @Json(name = "TimerModeSwitch")  var timerModeSwitch: Boolean?,
    @Json(name = "TimerType")  var timerType: Int?,
    @Json(name = "TravelModeSwitch")  var travelModeSwitch: Boolean?,
    @Json(name = "WaterFlowSwitch")  var waterFlowSwitch: Boolean?,
    @Json(name = "WaterFlowType")  var waterFlowType: Int?,
    @Json(name = "WaterPressure")  var waterPressure: Int?,
    @Json(name = "WaterPumpOperationMode")  var waterPumpOperationMode: Int?
) {
    // The key IndoorTargetTemperature is a Boolean here but an Int in DeviceData, so the same JSON
    // name carries a different type in each object. These properties are vals, so an instance
    // cannot be changed after parsing.
    @JsonClass(generateAdapter = true)
    data class DeviceFunction(
        @Json(name = "BoostMode")  val boostMode: Boolean?,
        @Json(name = "ComfortMode")  val comfortMode: Boolean?,
        @Json(name = "EconomicMode")  val economicMode: Boolean?,
        @Json(name = "IndoorTargetTemperature")  val indoorTargetTemperature: Boolean?,
        @Json(name = "SleepMode")  val sleepMode: Boolean?,
        @Json(name = "SmartBathMode")  val smartBathMode: Boolean?,
        @Json(name = "TravelMode")  val travelMode: Boolean?,
        @Json(name = "ZeroColdWaterMode")  val zeroColdWaterMode: Boolean?
    )

    // Hour, minute and week are stored as received, with no range check.
    @JsonClass(generateAdapter = true)
    data class Time(
        @Json(name = "Hour") val hour: Int?,
        @Json(name = "Minute") val minute: Int?,
        @Json(name = "Week") val week: Int?
    )

    // The four values are kept as raw integers; this class does not interpret them.
    @JsonClass(generateAdapter = true)
    data class Timer24(
        @Json(name = "Byte1") val byte1: Int?,
        @Json(name = "Byte2") val byte2: Int?,
        @Json(name = "Byte3") val byte3: Int?,
        @Json(name = "Byte4") val byte4: Int?
    )

    // Each value is nullable, and the Parcelable code keeps null apart from 0 with a separate
    // presence flag.
    @JsonClass(generateAdapter = true)
    data class Timer4(
        @Json(name = "EndHour")  val endHour: Int?,
        @Json(name = "EndMinute")  val endMinute: Int?,
        @Json(name = "Flag") val flag: Int?,
        @Json(name = "StartHour")  val startHour: Int?,
        @Json(name = "StartMinute")  val startMinute: Int?,
        @Json(name = "Temperature")  val temperature: Int?,
        @Json(name = "Week")   val week: Int?
    ) : Parcelable {
        // Returning 0 means that no file descriptors are written into the parcel.
        override fun describeContents(): Int {
            return 0
        }

        // Each field is written as a presence flag (0 or 1) followed by its value when present
        override fun writeToParcel(parcel: Parcel, flags: Int) {

            // The fields are written in constructor order: endHour, endMinute, flag, startHour,
            // startMinute, temperature, week. For example, endHour = null and endMinute = 30 write
            // 0, then 1, 30. A null field takes one int and a present field takes two.
            if(endHour == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(endHour)
            }

            if(endMinute == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(endMinute)
            }

            if(flag == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(flag)
            }

            if(startHour == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(startHour)
            }

            if(startMinute == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(startMinute)
            }

            if(temperature == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(temperature)
            }

            if(week == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(week)
            }
        }
        // Parcel.readParcelable looks up this creator through CREATOR, and it rebuilds the timer
        // from the flag-and-value stream.
        class Creator : Parcelable.Creator<Timer4> {
            override fun createFromParcel(parcel: Parcel): Timer4 {
                // Kotlin evaluates arguments from left to right, so each flag is read before its
                // value and the seven results land in constructor order. The stream 0, 1, 30, …
                // gives endHour = null and endMinute = 30. If this order differs from
                // writeToParcel, every later field is shifted.
                return Timer4(

                    if(parcel.readInt() == 0) null
                    else parcel.readInt(),

                    if(parcel.readInt() == 0) null
                    else parcel.readInt(),

                    if(parcel.readInt() == 0) null
                    else parcel.readInt(),

                    if(parcel.readInt() == 0) null
                    else parcel.readInt(),

                    if(parcel.readInt() == 0) null
                    else parcel.readInt(),

                    if(parcel.readInt() == 0) null
                    else parcel.readInt(),

                    if(parcel.readInt() == 0) null
                    else parcel.readInt()
                )
            }

            /**
             * The array is sized by the caller and starts with every slot null.
             */
            override fun newArray(size: Int): Array<Timer4?> {
                return arrayOfNulls(size)
            }
        }

        // CREATOR is the static field that the Android Parcelable contract needs on every
        // Parcelable class.
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Timer4> = Creator()
        }
    }
}
