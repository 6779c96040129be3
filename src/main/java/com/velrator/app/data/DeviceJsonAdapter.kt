/*
 * Converts Device objects to and from JSON objects with Moshi, one key per Device property. The
 * constructor gets one adapter per value type from the supplied Moshi, and every field of that
 * type reuses it. fromJson walks the object's keys once, matching each against options by
 * position, and stores each value in a local. It then builds the Device, failing if any of id,
 * deviceKey, online, productId, productKey or readOnly never appeared. toJson writes the same keys
 * back in a fixed order, and in both directions the JSON key name carries the deviceKey property.
 */
package com.velrator.app.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlinx.parcelize.parcelableCreator

class DeviceJsonAdapter(moshi: Moshi) : JsonAdapter<Device>() {
  /**
   * Key table for selectName: a key's position here is the number that fromJson's when branch
   * matches, so inserting, removing or reordering a key means renumbering those branches, or
   * values land in the wrong field. Matching is exact, so only the capitalized Switch fills the
   * switch property, and name fills deviceKey.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("activatedAt", "address", "alarm",
      "authorizationLimit", "city", "createdAt", "deviceLock", "devicePicture", "deviceSecret",
      "firmwareVersion", "id", "iotId", "lastOfflineTime", "lastOnlineTime", "latitude",
      "longitude", "mac", "mcuVersion", "model", "modelId", "name", "nation", "nickname", "online",
      "owned", "platform", "productId", "productKey", "productName", "province", "readOnly",
      "region", "sdkVersion", "sn", "status", "updatedAt", "vendorId", "vendorName", "Switch")

  /**
   * One adapter serves every nullable String field; the boxed-type adapters below likewise let a
   * JSON null reach the matching Kotlin nullable.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "activatedAt")

  /**
   * javaObjectType requests the boxed java.lang.Boolean, so a JSON null reads as Kotlin null for
   * alarm, deviceLock, owned and switch.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "alarm")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "authorizationLimit")

  /**
   * Long::class.java is the primitive long type; it serves the required id and also productId,
   * which fromJson treats as required.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "latitude")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "modelId")

  /**
   * Non-null String adapter for deviceKey and productKey; if it yields null, fromJson throws
   * unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "deviceKey")

  /**
   * Primitive boolean adapter shared by the required online and readOnly fields.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "online")

  /**
   * Capacity 28 fits the result exactly: 21 characters for GeneratedJsonAdapter(, 6 for Device and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Device").append(')') }

  /**
   * Expects the reader to sit at the start of a JSON object and consumes it through its closing
   * brace.
   */
  override fun fromJson(reader: JsonReader): Device {
    reader.beginObject()
    // Every field starts null, so after the loop a null marks a key that never appeared; for
    // required fields this decides between missingProperty at build time and unexpectedNull in the
    // loop. A key seen twice keeps its last value.
    var activatedAt: String? = null
    var address: String? = null
    var alarm: Boolean? = null
    var authorizationLimit: Int? = null
    var city: String? = null
    var createdAt: String? = null
    var deviceLock: Boolean? = null
    var devicePicture: String? = null
    var deviceSecret: String? = null
    var firmwareVersion: String? = null
    var id: Long? = null
    var iotId: String? = null
    var lastOfflineTime: String? = null
    var lastOnlineTime: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var mac: String? = null
    var mcuVersion: String? = null
    var model: String? = null
    var modelId: Long? = null
    var deviceKey: String? = null
    var nation: String? = null
    var nickname: String? = null
    var online: Boolean? = null
    var owned: Boolean? = null
    var platform: String? = null
    var productId: Long? = null
    var productKey: String? = null
    var productName: String? = null
    var province: String? = null
    var readOnly: Boolean? = null
    var region: String? = null
    var sdkVersion: String? = null
    var sn: String? = null
    var status: Int? = null
    var updatedAt: String? = null
    var vendorId: Long? = null
    var vendorName: String? = null
    var `switch`: Boolean? = null
    // Keys may arrive in any order; selectName returns the key's position in options, or -1 when
    // it isn't listed.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> activatedAt = nullableStringAdapter.fromJson(reader)
        1 -> address = nullableStringAdapter.fromJson(reader)
        2 -> alarm = nullableBooleanAdapter.fromJson(reader)
        3 -> authorizationLimit = nullableIntAdapter.fromJson(reader)
        4 -> city = nullableStringAdapter.fromJson(reader)
        5 -> createdAt = nullableStringAdapter.fromJson(reader)
        6 -> deviceLock = nullableBooleanAdapter.fromJson(reader)
        7 -> devicePicture = nullableStringAdapter.fromJson(reader)
        8 -> deviceSecret = nullableStringAdapter.fromJson(reader)
        9 -> firmwareVersion = nullableStringAdapter.fromJson(reader)
        10 -> {
          // An explicit null for a required key fails at once, naming the Kotlin property and then
          // the JSON key; an absent key is caught only after the loop.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        11 -> iotId = nullableStringAdapter.fromJson(reader)
        12 -> lastOfflineTime = nullableStringAdapter.fromJson(reader)
        13 -> lastOnlineTime = nullableStringAdapter.fromJson(reader)
        14 -> latitude = nullableDoubleAdapter.fromJson(reader)
        15 -> longitude = nullableDoubleAdapter.fromJson(reader)
        16 -> mac = nullableStringAdapter.fromJson(reader)
        17 -> mcuVersion = nullableStringAdapter.fromJson(reader)
        18 -> model = nullableStringAdapter.fromJson(reader)
        19 -> modelId = nullableLongAdapter.fromJson(reader)
        20 -> {
          // deviceKey is read from the JSON key name, which is why name is the second label passed
          // to unexpectedNull.
          deviceKey = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("deviceKey", "name", reader)
        }
        21 -> nation = nullableStringAdapter.fromJson(reader)
        22 -> nickname = nullableStringAdapter.fromJson(reader)
        23 -> {
          online = booleanAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("online", "online", reader)
        }
        24 -> owned = nullableBooleanAdapter.fromJson(reader)
        25 -> platform = nullableStringAdapter.fromJson(reader)
        26 -> {
          // productId is held in a Long? local but read through the non-null long adapter, so a
          // null here fails just as it does for id.
          productId = longAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("productId", "productId", reader)
        }
        27 -> {
          productKey = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("productKey", "productKey", reader)
        }
        28 -> productName = nullableStringAdapter.fromJson(reader)
        29 -> province = nullableStringAdapter.fromJson(reader)
        30 -> {
          readOnly = booleanAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("readOnly", "readOnly", reader)
        }
        31 -> region = nullableStringAdapter.fromJson(reader)
        32 -> sdkVersion = nullableStringAdapter.fromJson(reader)
        33 -> sn = nullableStringAdapter.fromJson(reader)
        34 -> status = nullableIntAdapter.fromJson(reader)
        35 -> updatedAt = nullableStringAdapter.fromJson(reader)
        36 -> vendorId = nullableLongAdapter.fromJson(reader)
        37 -> vendorName = nullableStringAdapter.fromJson(reader)
        38 -> `switch` = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Discards the whole value after the skipped name, nested objects and arrays included,
          // so the loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace; any tokens after the object are left for the caller.
    reader.endObject()
    // Device is constructed inside run on the creator. Each required local is unwrapped with an
    // elvis that throws missingProperty if its key never appeared; for example, an object lacking
    // readOnly fails even when every other key is present.
    return parcelableCreator<Device>().run {
        Device(
            activatedAt = activatedAt,
            address = address,
            alarm = alarm,
            authorizationLimit = authorizationLimit,
            city = city,
            createdAt = createdAt,
            deviceLock = deviceLock,
            devicePicture = devicePicture,
            deviceSecret = deviceSecret,
            firmwareVersion = firmwareVersion,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            iotId = iotId,
            lastOfflineTime = lastOfflineTime,
            lastOnlineTime = lastOnlineTime,
            latitude = latitude,
            longitude = longitude,
            mac = mac,
            mcuVersion = mcuVersion,
            model = model,
            modelId = modelId,
            deviceKey = deviceKey ?: throw Util.missingProperty("deviceKey", "name", reader),
            nation = nation,
            nickname = nickname,
            online = online ?: throw Util.missingProperty("online", "online", reader),
            owned = owned,
            platform = platform,
            productId = productId ?: throw Util.missingProperty("productId", "productId", reader),
            productKey = productKey ?: throw Util.missingProperty("productKey", "productKey",
                reader),
            productName = productName,
            province = province,
            readOnly = readOnly ?: throw Util.missingProperty("readOnly", "readOnly", reader),
            region = region,
            sdkVersion = sdkVersion,
            sn = sn,
            status = status,
            updatedAt = updatedAt,
            vendorId = vendorId,
            vendorName = vendorName,
            switch = `switch`
        )
    }
  }

  /**
   * Writes every key on every call, in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: Device?) {
    // A null Device is rejected rather than written as JSON null; wrapping the adapter in
    // nullSafe() handles that case before this method is reached.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("activatedAt")
    // Nullable properties go through their adapters as JSON null; whether the name and null pair
    // then appears depends on the writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value_.activatedAt)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.address)
    writer.name("alarm")
    nullableBooleanAdapter.toJson(writer, value_.alarm)
    writer.name("authorizationLimit")
    nullableIntAdapter.toJson(writer, value_.authorizationLimit)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.name("deviceLock")
    nullableBooleanAdapter.toJson(writer, value_.deviceLock)
    writer.name("devicePicture")
    nullableStringAdapter.toJson(writer, value_.devicePicture)
    writer.name("deviceSecret")
    nullableStringAdapter.toJson(writer, value_.deviceSecret)
    writer.name("firmwareVersion")
    nullableStringAdapter.toJson(writer, value_.firmwareVersion)
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("iotId")
    nullableStringAdapter.toJson(writer, value_.iotId)
    writer.name("lastOfflineTime")
    nullableStringAdapter.toJson(writer, value_.lastOfflineTime)
    writer.name("lastOnlineTime")
    nullableStringAdapter.toJson(writer, value_.lastOnlineTime)
    writer.name("latitude")
    nullableDoubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    nullableDoubleAdapter.toJson(writer, value_.longitude)
    writer.name("mac")
    nullableStringAdapter.toJson(writer, value_.mac)
    writer.name("mcuVersion")
    nullableStringAdapter.toJson(writer, value_.mcuVersion)
    writer.name("model")
    nullableStringAdapter.toJson(writer, value_.model)
    writer.name("modelId")
    nullableLongAdapter.toJson(writer, value_.modelId)
    // The deviceKey property goes out under the key name, so a Device written here and read back
    // by fromJson returns through case 20.
    writer.name("name")
    stringAdapter.toJson(writer, value_.deviceKey)
    writer.name("nation")
    nullableStringAdapter.toJson(writer, value_.nation)
    writer.name("nickname")
    nullableStringAdapter.toJson(writer, value_.nickname)
    writer.name("online")
    booleanAdapter.toJson(writer, value_.online)
    writer.name("owned")
    nullableBooleanAdapter.toJson(writer, value_.owned)
    writer.name("platform")
    nullableStringAdapter.toJson(writer, value_.platform)
    writer.name("productId")
    longAdapter.toJson(writer, value_.productId)
    writer.name("productKey")
    stringAdapter.toJson(writer, value_.productKey)
    writer.name("productName")
    nullableStringAdapter.toJson(writer, value_.productName)
    writer.name("province")
    nullableStringAdapter.toJson(writer, value_.province)
    writer.name("readOnly")
    booleanAdapter.toJson(writer, value_.readOnly)
    writer.name("region")
    nullableStringAdapter.toJson(writer, value_.region)
    writer.name("sdkVersion")
    nullableStringAdapter.toJson(writer, value_.sdkVersion)
    writer.name("sn")
    nullableStringAdapter.toJson(writer, value_.sn)
    writer.name("status")
    nullableIntAdapter.toJson(writer, value_.status)
    writer.name("updatedAt")
    nullableStringAdapter.toJson(writer, value_.updatedAt)
    writer.name("vendorId")
    nullableLongAdapter.toJson(writer, value_.vendorId)
    writer.name("vendorName")
    nullableStringAdapter.toJson(writer, value_.vendorName)
    // The capital S matches the options entry; a lowercase switch key would be skipped as unknown
    // when read back.
    writer.name("Switch")
    nullableBooleanAdapter.toJson(writer, value_.switch)
    // Closes the object opened by beginObject; the writer needs the two calls to balance.
    writer.endObject()
  }
}
