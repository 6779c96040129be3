/*
 * Converts User objects to and from JSON objects through Moshi, covering 29 keys, each a nullable
 * String, Int, Long or Boolean property. Four delegate adapters, one per value type, are looked up
 * once in the constructor and reused by every field of that type in both directions. fromJson
 * matches each incoming key against the options table by index, decodes the value with the
 * matching delegate, and builds the User only after the closing brace, so keys that never arrive
 * stay null. toJson writes all 29 names in the table's order, handing each property, null or not,
 * to its delegate.
 */
package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserJsonAdapter(
    moshi: Moshi
) : JsonAdapter<User>() {
    /**
     * selectName returns a name's position in this table, and the when branches in fromJson are
     * keyed by those positions, so this order and the branch numbers must change together; for
     * example "gmtCreate" sits at index 8, which is why branch 8 fills gmtCreate. Inserting a name
     * mid-list would shift every later index and send values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatarUrl",
            "birthDay", "birthMonth", "birthYear", "countryCode", "email", "gender",
            "gizwitsUserId", "gmtCreate", "gmtModified", "height", "id", "identityId",
            "lastLoginTime", "loginSource", "mailPush", "nickName", "onlineStatus",
            "openIdApple", "openIdWechat", "openIdWxmp", "owned", "password", "phone",
            "pushDivider", "waistline", "weight", "wxPush", "wxUnionId")

    /**
     * Reused for every String field, not just avatarUrl; the empty set asks Moshi for the adapter
     * with no qualifier annotations.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "avatarUrl")

    /**
     * javaObjectType yields the boxed java.lang.Integer, whose adapter can return and accept null,
     * while Int::class.java would be the primitive int; the Long and Boolean delegates below are
     * obtained the same way.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "birthDay")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "gmtCreate")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "mailPush")

    /**
     * The capacity 26 is the exact length of the result: 21 characters for
     * "GeneratedJsonAdapter(", 4 for "User" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("User").append(')')
    }

    /**
     * Each recognised key overwrites its local, so if a key appears twice the later value wins. No
     * field is required, and an empty object {} yields a User whose properties are all null.
     */
    override fun fromJson(reader: JsonReader): User? {
        var avatarUrl: String? = null
        var birthDay: Int? = null
        var birthMonth: Int? = null
        var birthYear: Int? = null
        var countryCode: String? = null
        var email: String? = null
        var gender: Int? = null
        var gizwitsUserId: String? = null
        var gmtCreate: Long? = null
        var gmtModified: Long? = null
        var height: Int? = null
        var id: Long? = null
        var identityId: String? = null
        var lastLoginTime: Long? = null
        var loginSource: String? = null
        var mailPush: Boolean? = null
        var nickName: String? = null
        var onlineStatus: Int? = null
        var openIdApple: String? = null
        var openIdWechat: String? = null
        var openIdWxmp: String? = null
        var owned: Int? = null
        var password: String? = null
        var phone: String? = null
        var pushDivider: Int? = null
        var waistline: Int? = null
        var weight: Int? = null
        var wxPush: Boolean? = null
        var wxUnionId: String? = null
        // Fails with Moshi's exception if the next token is not an object, for example a JSON
        // array or a bare null.
        reader.beginObject()
        while (reader.hasNext()) {
            // On a match the name is consumed and the reader sits on its value, which the branch
            // must read so the loop stays in step; -1 means the key is outside the table.
            when (reader.selectName(options)) {
                0 -> avatarUrl = nullableStringAdapter.fromJson(reader)
                1 -> birthDay = nullableIntAdapter.fromJson(reader)
                2 -> birthMonth = nullableIntAdapter.fromJson(reader)
                3 -> birthYear = nullableIntAdapter.fromJson(reader)
                4 -> countryCode = nullableStringAdapter.fromJson(reader)
                5 -> email = nullableStringAdapter.fromJson(reader)
                6 -> gender = nullableIntAdapter.fromJson(reader)
                7 -> gizwitsUserId = nullableStringAdapter.fromJson(reader)
                8 -> gmtCreate = nullableLongAdapter.fromJson(reader)
                9 -> gmtModified = nullableLongAdapter.fromJson(reader)
                10 -> height = nullableIntAdapter.fromJson(reader)
                11 -> id = nullableLongAdapter.fromJson(reader)
                12 -> identityId = nullableStringAdapter.fromJson(reader)
                13 -> lastLoginTime = nullableLongAdapter.fromJson(reader)
                14 -> loginSource = nullableStringAdapter.fromJson(reader)
                15 -> mailPush = nullableBooleanAdapter.fromJson(reader)
                16 -> nickName = nullableStringAdapter.fromJson(reader)
                17 -> onlineStatus = nullableIntAdapter.fromJson(reader)
                18 -> openIdApple = nullableStringAdapter.fromJson(reader)
                19 -> openIdWechat = nullableStringAdapter.fromJson(reader)
                20 -> openIdWxmp = nullableStringAdapter.fromJson(reader)
                21 -> owned = nullableIntAdapter.fromJson(reader)
                22 -> password = nullableStringAdapter.fromJson(reader)
                23 -> phone = nullableStringAdapter.fromJson(reader)
                24 -> pushDivider = nullableIntAdapter.fromJson(reader)
                25 -> waistline = nullableIntAdapter.fromJson(reader)
                26 -> weight = nullableIntAdapter.fromJson(reader)
                27 -> wxPush = nullableBooleanAdapter.fromJson(reader)
                28 -> wxUnionId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so it is skipped first;
                    // skipValue then drops the whole value, nested objects and arrays included, so
                    // extra keys in the JSON do not break the read.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so a caller reading this object inside a larger document
        // continues at the token after it.
        reader.endObject()
        // Any of these arguments may be null, since no branch checks for presence.
        return User(
                avatarUrl = avatarUrl,
                birthDay = birthDay,
                birthMonth = birthMonth,
                birthYear = birthYear,
                countryCode = countryCode,
                email = email,
                gender = gender,
                gizwitsUserId = gizwitsUserId,
                gmtCreate = gmtCreate,
                gmtModified = gmtModified,
                height = height,
                id = id,
                identityId = identityId,
                lastLoginTime = lastLoginTime,
                loginSource = loginSource,
                mailPush = mailPush,
                nickName = nickName,
                onlineStatus = onlineStatus,
                openIdApple = openIdApple,
                openIdWechat = openIdWechat,
                openIdWxmp = openIdWxmp,
                owned = owned,
                password = password,
                phone = phone,
                pushDivider = pushDivider,
                waistline = waistline,
                weight = weight,
                wxPush = wxPush,
                wxUnionId = wxUnionId
        )
    }

    /**
     * A null User is rejected instead of written as JSON null; callers that need that wrap this
     * adapter with nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, `value`: User?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null properties go to the delegate unchanged; whether the name then appears with a null
        // value depends on the writer's serializeNulls setting.
        writer.name("avatarUrl")
        nullableStringAdapter.toJson(writer, `value`.avatarUrl)
        writer.name("birthDay")
        nullableIntAdapter.toJson(writer, `value`.birthDay)
        writer.name("birthMonth")
        nullableIntAdapter.toJson(writer, `value`.birthMonth)
        writer.name("birthYear")
        nullableIntAdapter.toJson(writer, `value`.birthYear)
        writer.name("countryCode")
        nullableStringAdapter.toJson(writer, `value`.countryCode)
        writer.name("email")
        nullableStringAdapter.toJson(writer, `value`.email)
        writer.name("gender")
        nullableIntAdapter.toJson(writer, `value`.gender)
        writer.name("gizwitsUserId")
        nullableStringAdapter.toJson(writer, `value`.gizwitsUserId)
        writer.name("gmtCreate")
        nullableLongAdapter.toJson(writer, `value`.gmtCreate)
        writer.name("gmtModified")
        nullableLongAdapter.toJson(writer, `value`.gmtModified)
        writer.name("height")
        nullableIntAdapter.toJson(writer, `value`.height)
        writer.name("id")
        nullableLongAdapter.toJson(writer, `value`.id)
        writer.name("identityId")
        nullableStringAdapter.toJson(writer, `value`.identityId)
        writer.name("lastLoginTime")
        nullableLongAdapter.toJson(writer, `value`.lastLoginTime)
        writer.name("loginSource")
        nullableStringAdapter.toJson(writer, `value`.loginSource)
        writer.name("mailPush")
        nullableBooleanAdapter.toJson(writer, `value`.mailPush)
        writer.name("nickName")
        nullableStringAdapter.toJson(writer, `value`.nickName)
        writer.name("onlineStatus")
        nullableIntAdapter.toJson(writer, `value`.onlineStatus)
        writer.name("openIdApple")
        nullableStringAdapter.toJson(writer, `value`.openIdApple)
        writer.name("openIdWechat")
        nullableStringAdapter.toJson(writer, `value`.openIdWechat)
        writer.name("openIdWxmp")
        nullableStringAdapter.toJson(writer, `value`.openIdWxmp)
        writer.name("owned")
        nullableIntAdapter.toJson(writer, `value`.owned)
        writer.name("password")
        nullableStringAdapter.toJson(writer, `value`.password)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, `value`.phone)
        writer.name("pushDivider")
        nullableIntAdapter.toJson(writer, `value`.pushDivider)
        writer.name("waistline")
        nullableIntAdapter.toJson(writer, `value`.waistline)
        writer.name("weight")
        nullableIntAdapter.toJson(writer, `value`.weight)
        writer.name("wxPush")
        nullableBooleanAdapter.toJson(writer, `value`.wxPush)
        writer.name("wxUnionId")
        nullableStringAdapter.toJson(writer, `value`.wxUnionId)
        // Pairs with beginObject; without it the caller would go on writing while still inside
        // this object.
        writer.endObject()
    }
}
