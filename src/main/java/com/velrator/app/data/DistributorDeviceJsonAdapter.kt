/*
 * Converts DistributorDevice to and from JSON through Moshi, using five per-type adapters fetched
 * from the Moshi instance at construction and kept for the adapter's lifetime. fromJson walks the
 * object once, matching each key by its position in options to a local variable. After the object
 * closes, fromJson builds the instance and fails if a required key never appeared. toJson writes
 * all fifteen keys in the same alphabetical order as options.
 */
package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused")
class DistributorDeviceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DistributorDevice>() {
    /**
     * selectName returns an index into this list, so the order must match the when branches in
     * fromJson: 0 is address, 3 is deviceId and 14 is vendorId. Inserting a name here shifts every
     * later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("address", "contactName", "createdAt",
            "deviceId", "deviceName", "faultTime", "id", "installAddress", "installTime", "nickname", "phone",
            "productKey", "status", "updatedAt", "vendorId")

    /**
     * This one adapter serves all ten optional String properties, both when reading and when
     * writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "address")

    /**
     * This primitive long adapter is used for deviceId and id, the two required numeric keys.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
            "deviceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
            "deviceName")

    /**
     * javaObjectType selects the boxed Integer type, so a JSON null for status is accepted and
     * stored as null instead of being rejected; vendorId below works the same way with Long.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "status")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType,
            emptySet(), "vendorId")

    /**
     * A capacity of 39 is exactly the result's length: 21 characters for the prefix and opening
     * parenthesis, 17 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("DistributorDevice").append(')') }

    /**
     * Every property starts as null so a missing key can be told apart after the loop. A repeated
     * key overwrites the earlier value, so its last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): DistributorDevice {
        var address: String? = null
        var contactName: String? = null
        var createdAt: String? = null
        var deviceId: Long? = null
        var deviceName: String? = null
        var faultTime: String? = null
        var id: Long? = null
        var installAddress: String? = null
        var installTime: String? = null
        var nickname: String? = null
        var phone: String? = null
        var productKey: String? = null
        var status: Int? = null
        var updatedAt: String? = null
        var vendorId: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For a key not listed in options, selectName returns -1 without consuming the name,
            // so the -1 branch skips both the name and its value and unknown keys are ignored.
            when (reader.selectName(options)) {
                0 -> address = nullableStringAdapter.fromJson(reader)
                1 -> contactName = nullableStringAdapter.fromJson(reader)
                2 -> createdAt = nullableStringAdapter.fromJson(reader)
                3 -> {
                    // If the adapter yields null for this required key, reading stops with an
                    // exception that names the property.
                    deviceId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId", "deviceId",
                            reader)
                }

                4 -> {
                    deviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName",
                            "deviceName", reader)
                }

                5 -> faultTime = nullableStringAdapter.fromJson(reader)
                6 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                7 -> installAddress = nullableStringAdapter.fromJson(reader)
                8 -> installTime = nullableStringAdapter.fromJson(reader)
                9 -> nickname = nullableStringAdapter.fromJson(reader)
                10 -> phone = nullableStringAdapter.fromJson(reader)
                11 -> productKey = nullableStringAdapter.fromJson(reader)
                12 -> status = nullableIntAdapter.fromJson(reader)
                13 -> updatedAt = nullableStringAdapter.fromJson(reader)
                14 -> vendorId = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject must follow the loop, because absent required keys can only be detected once
        // the whole object has been consumed.
        reader.endObject()
        // Named arguments make the order here independent of the constructor's. deviceId,
        // deviceName and id throw if their key never appeared. Optional properties stay null
        // whether the key was absent or explicitly null.
        return DistributorDevice(
            deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader),
            deviceName = deviceName ?: throw Util.missingProperty("deviceName", "deviceName", reader),
            productKey = productKey,
            nickname = nickname,
            vendorId = vendorId,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            contactName = contactName,
            phone = phone,
            address = address,
            installAddress = installAddress,
            installTime = installTime,
            faultTime = faultTime,
            createdAt = createdAt,
            updatedAt = updatedAt,
            status = status,
        )
    }

    /**
     * Each key is written through the adapter matching its property's type, so reading the output
     * back with fromJson yields an equal instance.
     */
    override fun toJson(writer: JsonWriter, value_: DistributorDevice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("contactName")
        nullableStringAdapter.toJson(writer, value_.contactName)
        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("deviceId")
        longAdapter.toJson(writer, value_.deviceId)
        writer.name("deviceName")
        stringAdapter.toJson(writer, value_.deviceName)
        writer.name("faultTime")
        nullableStringAdapter.toJson(writer, value_.faultTime)
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("installAddress")
        nullableStringAdapter.toJson(writer, value_.installAddress)
        writer.name("installTime")
        nullableStringAdapter.toJson(writer, value_.installTime)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_.nickname)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("productKey")
        nullableStringAdapter.toJson(writer, value_.productKey)
        writer.name("status")
        nullableIntAdapter.toJson(writer, value_.status)
        writer.name("updatedAt")
        nullableStringAdapter.toJson(writer, value_.updatedAt)
        writer.name("vendorId")
        nullableLongAdapter.toJson(writer, value_.vendorId)
        writer.endObject()
    }
}
