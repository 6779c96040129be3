/*
 * Converts a JSON object with keys "code", "data" and "message" to and from Response<T>, where T
 * is supplied at runtime as the single type argument. The constructor checks the argument count
 * and builds one delegate adapter per field. fromJson walks the object key by key, fills local
 * variables, and builds the Response only after endObject. toJson writes the three keys in a fixed
 * order.
 */
package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type

class ResponseJsonAdapter<T> (
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<Response<T>>() {
    init {
        // Moshi passes the type arguments of the requested type here, so Response<ShareUser> gives
        // a one-element array holding ShareUser; any other count fails at construction.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
                "but received ${types.size}"
        }
    }

    private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val nullableTNullableAnyAdapter: JsonAdapter<T?> =
        moshi.adapter<T?>(types[0], emptySet(), "data")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(Response)"

    override fun fromJson(reader: JsonReader): Response<T> {
        var code: Int? = null
        var data: T? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options (0 code, 1 data, 2 message) or -1 for
            // other names; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
                    "code", reader)
                1 -> data = nullableTNullableAnyAdapter.fromJson(reader)
                2 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent code throws here, while an absent message stays null.
        return Response(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            data = data as T,
            message = message
        )
    }

    override fun toJson(writer: JsonWriter, value_: Response<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("data")
        nullableTNullableAnyAdapter.toJson(writer, value_.data)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
