/*
 * Converts UserToken objects to and from JSON objects with Moshi, using the keys expiredIn, token
 * and user. The nested user value is read and written by whatever adapter Moshi supplies for User,
 * so its shape is defined there; unknown keys are skipped.
 */
package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserToken>() {
    /**
     * Indices 0 to 2 here match the when branches in fromJson one to one.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("expiredIn", "token", "user")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "expiredIn")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "token")

    /**
     * Looked up in the constructor, so the Moshi instance must already be able to supply a User
     * adapter when this adapter is created.
     */
    private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java,
            emptySet(), "user")

    /**
     * 31 is the exact length: 21 characters of prefix, 9 for "UserToken" and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("UserToken").append(')')
    }

    /**
     * Keys may arrive in any order and any may be missing, leaving that field null.
     */
    override fun fromJson(reader: JsonReader): UserToken? {
        var expiredIn: Long? = null
        var token: String? = null
        var user: User? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> expiredIn = nullableLongAdapter.fromJson(reader)
                1 -> token = nullableStringAdapter.fromJson(reader)
                2 -> user = nullableUserAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserToken(
                expiredIn = expiredIn,
                token = token,
                user = user
        )
    }

    /**
     * Rejects only a null UserToken; a null user property is passed to the delegate rather than
     * checked here.
     */
    override fun toJson(writer: JsonWriter, `value`: UserToken?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expiredIn")
        nullableLongAdapter.toJson(writer, `value`.expiredIn)
        writer.name("token")
        nullableStringAdapter.toJson(writer, `value`.token)
        writer.name("user")
        nullableUserAdapter.toJson(writer, `value`.user)
        writer.endObject()
    }
}
