/*
 * Converts Voice to and from a JSON object in which each of the seven fields is required and
 * non-null. Reading collects each recognised key into a nullable local and throws at once if a
 * value is JSON null. After the object closes, it throws again for any key that never appeared.
 * Writing emits all seven keys in the same order as the name table.
 */
package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VoiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Voice>() {
    /**
     * Index order must match the when branches in fromJson: id is 0 and replyFileName is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "code",
            "dataType", "name", "value", "reply", "replyFileName")

    /**
     * This one Int adapter serves both id and value, and the String adapter below serves the five
     * text fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "code")

    /**
     * Capacity 27 is the exact length: 21 characters of prefix, five of the type name and one
     * parenthesis.
     */
    override fun toString(): String = buildString(27) {
            append("GeneratedJsonAdapter(").append("Voice").append(')') }

    override fun fromJson(reader: JsonReader): Voice {
        var id: Int? = null
        var code: String? = null
        var dataType: String? = null
        var name: String? = null
        var value_: Int? = null
        var reply: String? = null
        var replyFileName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here as unexpectedNull, which names the property first and
                    // the JSON key second.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                2 -> {
                    dataType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataType",
                            "dataType", reader)
                }
                3 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                            reader)
                }
                4 -> {
                    // Error messages for this field name the property value__ and the JSON key
                    // value.
                    value_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
                            reader)
                }
                5 -> {
                    reply = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reply", "reply",
                            reader)
                }
                6 -> {
                    replyFileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replyFileName",
                            "replyFileName", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unrecognised keys are passed over together with their whole value, so extra
                    // keys do not fail the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the input leaves its local null, and that surfaces here as
        // missingProperty; for example, an object lacking reply fails even when the other six keys
        // are present.
        return Voice(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            dataType = dataType ?: throw Util.missingProperty("dataType", "dataType", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            value = value_ ?: throw Util.missingProperty("value__", "value", reader),
            reply = reply ?: throw Util.missingProperty("reply", "reply", reader),
            replyFileName = replyFileName ?: throw Util.missingProperty("replyFileName", "replyFileName",
                    reader)
        )
    }

    /**
     * A null argument throws rather than writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Voice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("dataType")
        stringAdapter.toJson(writer, value_.dataType)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.name("reply")
        stringAdapter.toJson(writer, value_.reply)
        writer.name("replyFileName")
        stringAdapter.toJson(writer, value_.replyFileName)
        writer.endObject()
    }
}
