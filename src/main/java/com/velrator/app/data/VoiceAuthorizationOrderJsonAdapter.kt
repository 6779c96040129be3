/*
 * Converts VoiceAuthorizationOrder to and from a JSON object, passing each field to a Moshi
 * adapter that is fetched once in the constructor. Reading matches each key against a fixed name
 * table, keeps the decoded value in a local, and builds the object after the closing brace.
 * Writing emits the ten keys in a fixed order. Neither direction checks for required fields, so
 * the only shape rule is that the input is a JSON object.
 */
package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VoiceAuthorizationOrderJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VoiceAuthorizationOrder>() {
    /**
     * Positions here are the indexes that selectName returns, so the branches in fromJson must
     * keep the same order; for example status is 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channelErrorCode", "channelErrorMsg",
            "channelOrderNo", "channelUserId", "displayContent", "displayMode", "outTradeNo", "rawData",
            "status", "successTime")

    /**
     * Untyped fields go through Moshi's Object adapter, which yields a Map, List, String, Double,
     * Boolean or null, so a numeric error code such as 5 comes back as 5.0.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
            "channelErrorCode")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "displayContent")

    private val nullableWXPayAdapter: JsonAdapter<WXPay?> = moshi.adapter(WXPay::class.java, emptySet(),
            "rawData")

    /**
     * The boxed Integer class is requested so that a JSON null reads as null rather than failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "status")

    /**
     * Capacity 45 is the exact length: 21 characters of prefix, 23 of the type name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("VoiceAuthorizationOrder").append(')') }

    /**
     * Keys that never appear leave their local at null, and a key that repeats is overwritten by
     * its last value.
     */
    override fun fromJson(reader: JsonReader): VoiceAuthorizationOrder {
        var channelErrorCode: Any? = null
        var channelErrorMsg: Any? = null
        var channelOrderNo: Any? = null
        var channelUserId: Any? = null
        var displayContent: String? = null
        var displayMode: String? = null
        var outTradeNo: String? = null
        var rawData: WXPay? = null
        var status: Int? = null
        var successTime: Any? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> channelErrorCode = nullableAnyAdapter.fromJson(reader)
                1 -> channelErrorMsg = nullableAnyAdapter.fromJson(reader)
                2 -> channelOrderNo = nullableAnyAdapter.fromJson(reader)
                3 -> channelUserId = nullableAnyAdapter.fromJson(reader)
                4 -> displayContent = nullableStringAdapter.fromJson(reader)
                5 -> displayMode = nullableStringAdapter.fromJson(reader)
                6 -> outTradeNo = nullableStringAdapter.fromJson(reader)
                7 -> rawData = nullableWXPayAdapter.fromJson(reader)
                8 -> status = nullableIntAdapter.fromJson(reader)
                9 -> successTime = nullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped, or the reader would be left
                    // inside the unknown entry.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VoiceAuthorizationOrder(
            channelErrorCode = channelErrorCode,
            channelErrorMsg = channelErrorMsg,
            channelOrderNo = channelOrderNo,
            channelUserId = channelUserId,
            displayContent = displayContent,
            displayMode = displayMode,
            outTradeNo = outTradeNo,
            rawData = rawData,
            status = status,
            successTime = successTime
        )
    }

    /**
     * Only a non-null order can be written; a null argument throws instead of producing a JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: VoiceAuthorizationOrder?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelErrorCode")
        nullableAnyAdapter.toJson(writer, value_.channelErrorCode)
        writer.name("channelErrorMsg")
        nullableAnyAdapter.toJson(writer, value_.channelErrorMsg)
        writer.name("channelOrderNo")
        nullableAnyAdapter.toJson(writer, value_.channelOrderNo)
        writer.name("channelUserId")
        nullableAnyAdapter.toJson(writer, value_.channelUserId)
        writer.name("displayContent")
        nullableStringAdapter.toJson(writer, value_.displayContent)
        writer.name("displayMode")
        nullableStringAdapter.toJson(writer, value_.displayMode)
        writer.name("outTradeNo")
        nullableStringAdapter.toJson(writer, value_.outTradeNo)
        writer.name("rawData")
        nullableWXPayAdapter.toJson(writer, value_.rawData)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value_.status)
        writer.name("successTime")
        nullableAnyAdapter.toJson(writer, value_.successTime)
        writer.endObject()
    }
}
