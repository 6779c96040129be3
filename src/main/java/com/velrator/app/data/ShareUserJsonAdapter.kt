/*
 * Reads and writes ShareUser as a JSON object with nine keys. Field adapters are obtained from
 * Moshi once in the constructor and shared between fields of the same type. fromJson gathers each
 * value into a nullable local so that an absent key can be told apart, and checks the two required
 * fields only after the whole object is read. toJson writes every key in the order of the
 * constructor's parameters.
 */
package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShareUserJsonAdapter(moshi: Moshi) : JsonAdapter<ShareUser>() {

    /**
     * The index of each name here is the branch number in fromJson, so reordering this list means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatarUrl",
        "bindingEndTime", "deviceId", "email", "nickName", "owned", "phone", "readOnly",
        "userId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "avatarUrl")

    /**
     * The boxed Long type lets a JSON null map to Kotlin null; this one adapter serves both
     * bindingEndTime and deviceId.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "bindingEndTime")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "owned")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "readOnly")

    /**
     * Primitive long and boolean adapters back the two non-null fields, readOnly and userId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "userId")

    override fun toString(): String = "GeneratedJsonAdapter(ShareUser)"

    override fun fromJson(reader: JsonReader): ShareUser {
        var avatarUrl: String? = null
        var bindingEndTime: Long? = null
        var deviceId: Long? = null
        var email: String? = null
        var nickName: String? = null
        var owned: Boolean? = null
        var phone: String? = null
        // Kept nullable even though the property is not, so an absent key leaves null and is
        // reported after endObject.
        var readOnly: Boolean? = null
        var userId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> avatarUrl = nullableStringAdapter.fromJson(reader)
                1 -> bindingEndTime = nullableLongAdapter.fromJson(reader)
                2 -> deviceId = nullableLongAdapter.fromJson(reader)
                3 -> email = nullableStringAdapter.fromJson(reader)
                4 -> nickName = nullableStringAdapter.fromJson(reader)
                5 -> owned = nullableBooleanAdapter.fromJson(reader)
                6 -> phone = nullableStringAdapter.fromJson(reader)
                // A key present with a JSON null value fails here as an unexpected null, while a
                // key never seen fails later as a missing property.
                7 -> readOnly = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("readOnly", "readOnly", reader)
                8 -> userId = longAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("userId", "userId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ShareUser(
            avatarUrl = avatarUrl,
            bindingEndTime = bindingEndTime,
            deviceId = deviceId,
            email = email,
            nickName = nickName,
            owned = owned,
            phone = phone,
            readOnly = readOnly ?: throw Util.missingProperty("readOnly", "readOnly", reader),
            userId = userId ?: throw Util.missingProperty("userId", "userId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ShareUser?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("avatarUrl")
        nullableStringAdapter.toJson(writer, value_.avatarUrl)
        writer.name("bindingEndTime")
        nullableLongAdapter.toJson(writer, value_.bindingEndTime)
        writer.name("deviceId")
        nullableLongAdapter.toJson(writer, value_.deviceId)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("nickName")
        nullableStringAdapter.toJson(writer, value_.nickName)
        writer.name("owned")
        nullableBooleanAdapter.toJson(writer, value_.owned)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("readOnly")
        booleanAdapter.toJson(writer, value_.readOnly)
        writer.name("userId")
        longAdapter.toJson(writer, value_.userId)
        writer.endObject()
    }
}
