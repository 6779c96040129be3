// Stand-in for the app's cloud backend: the in-memory state StandInServer serves, loaded from seed.json.
package com.velrator.app.server

import java.io.File
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/** A user account, keyed by country code and account (a phone number or an email address). */
internal class Account(
    val id: Long,
    val countryCode: String,
    val account: String,
    var password: String,
    var nickName: String?,
    var avatarUrl: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
) {
    var modifiedAt: Long = createdAt
    var lastLoginTime: Long? = null

    /** The shape UserJsonAdapter reads; the password never leaves the server. */
    fun json(): JSONObject = JSONObject()
        .put("id", id)
        .put("countryCode", countryCode)
        .put(if ('@' in account) "email" else "phone", account)
        .put("nickName", nickName)
        .put("avatarUrl", avatarUrl)
        .put("gmtCreate", createdAt)
        .put("gmtModified", modifiedAt)
        .put("lastLoginTime", lastLoginTime)
}

/** A boiler the cloud knows: seeded, or provisioned over BLE before the app binds it. */
internal class Boiler(val id: Long, val productKey: String, val deviceKey: String, var authCode: String) {
    /** The boiler's state under DeviceData's JSON keys (nested objects for Time, Timer24, Timer4_n). */
    var data = JSONObject()
    var productId = 3001L
    var productName: String? = "维乐壁挂炉"
    var mac: String? = null
    var nickname: String? = null
    var address: String? = null
    var online = false
    var ownerId: Long? = null
    /** userId → readOnly, for the accounts this boiler is shared with. */
    val shares = LinkedHashMap<Long, Boolean>()
    var authorizationLimit = 0
    var vendorId: Long? = null
    var firmwareVersion: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var createdAt: String = now()
    var activatedAt: String? = null
    var lastOnlineTime: String? = null
    var lastOfflineTime: String? = null

    fun holds(userId: Long) = ownerId == userId || shares.containsKey(userId)

    /** The shape DeviceJsonAdapter reads, as seen by [viewer]: "name" is the device key, "Switch" mirrors the data. */
    fun json(viewer: Long): JSONObject = JSONObject()
        .put("id", id)
        .put("name", deviceKey)
        .put("productKey", productKey)
        .put("productId", productId)
        .put("productName", productName)
        .put("nickname", nickname)
        .put("address", address)
        .put("mac", mac)
        .put("online", online)
        .put("Switch", data.optBoolean("Switch", false))
        .put("owned", ownerId == viewer)
        .put("readOnly", ownerId != viewer && shares[viewer] != false)
        .put("authorizationLimit", authorizationLimit)
        .put("alarm", data.optInt("ErrorCode", 0) != 0)
        .put("deviceLock", false)
        .put("status", if (online) 1 else 0)
        .put("firmwareVersion", firmwareVersion)
        .put("latitude", latitude)
        .put("longitude", longitude)
        .put("vendorId", vendorId)
        .put("platform", "quectel")
        .put("nation", "中国")
        .put("createdAt", createdAt)
        .put("activatedAt", activatedAt)
        .put("lastOnlineTime", lastOnlineTime)
        .put("lastOfflineTime", lastOfflineTime)
}

/** Everything the server holds. Not thread-safe by itself: StandInServer guards it with one lock. */
internal class Store {
    val accounts = mutableListOf<Account>()
    val boilers = mutableListOf<Boiler>()
    /** Distributor shape plus "password". */
    val dealers = mutableListOf<JSONObject>()
    /** DistributorDevice shape; "nickname" and "status" are filled from the boiler when served. */
    val dealerDevices = mutableListOf<JSONObject>()
    val faults = mutableListOf<JSONObject>()
    val repairs = mutableListOf<JSONObject>()
    val feedback = mutableListOf<JSONObject>()
    val orders = mutableListOf<JSONObject>()
    var manuals = JSONArray()
    /** type → HTML (or the phone number for "contact"). */
    val company = LinkedHashMap<String, String?>()

    /** "countryCode/account" → the verification code issued last, until it is used. */
    val codes = HashMap<String, String>()
    val userTokens = HashMap<String, Long>()
    val dealerTokens = HashMap<String, Long>()
    /** share code → (deviceId, readOnly). */
    val shareCodes = HashMap<String, Pair<Long, Boolean>>()
    val authorizedPhones = HashSet<String>()
    /** file name → bytes, served under /files/<name>. */
    val files = HashMap<String, ByteArray>()

    private var nextId = 10_000L
    fun newId() = nextId++

    fun account(countryCode: String, account: String) =
        accounts.find { it.countryCode == countryCode && it.account == account }

    fun boiler(id: Long?) = boilers.find { it.id == id }

    fun boiler(productKey: String, deviceKey: String) =
        boilers.find { it.productKey == productKey && it.deviceKey == deviceKey }

    companion object {
        private val random = SecureRandom()

        fun randomHex(bytes: Int) = ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }

        fun sixDigits() = "%06d".format(random.nextInt(1_000_000))

        fun load(file: File = File("stubs/server/seed.json")): Store {
            val seed = JSONObject(file.readText())
            val store = Store()
            seed.getJSONArray("users").objects().forEach {
                store.accounts += Account(
                    it.getLong("id"), it.getString("countryCode"), it.getString("account"),
                    it.getString("password"), it.optString("nickName"), it.str("avatarUrl"), it.getLong("createdAt")
                )
            }
            seed.getJSONArray("boilers").objects().forEach {
                store.boilers += Boiler(it.getLong("id"), it.getString("productKey"), it.getString("deviceKey"), it.getString("authCode")).apply {
                    data = JSONObject(it.getJSONObject("data").toString())
                    productId = it.optLong("productId", productId)
                    productName = it.str("productName") ?: productName
                    mac = it.str("mac")
                    nickname = it.str("nickname")
                    address = it.str("address")
                    online = it.optBoolean("online")
                    ownerId = if (it.has("owner")) it.getLong("owner") else null
                    vendorId = if (it.has("vendorId")) it.getLong("vendorId") else null
                    authorizationLimit = it.optInt("authorizationLimit")
                    firmwareVersion = it.str("firmwareVersion")
                    createdAt = it.str("createdAt") ?: createdAt
                    activatedAt = createdAt
                }
            }
            store.dealers += seed.getJSONArray("distributors").objects()
            store.dealerDevices += seed.getJSONArray("distributorDevices").objects()
            store.faults += seed.getJSONArray("faults").objects()
            store.repairs += seed.getJSONArray("repairs").objects()
            store.manuals = seed.getJSONArray("manuals")
            val company = seed.getJSONObject("company")
            company.keys().forEach { store.company[it] = company.getString(it) }
            return store
        }
    }
}

internal fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Date())

internal fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }

/** The string at [key], or null when it is absent or JSON null. */
internal fun JSONObject.str(key: String): String? = if (isNull(key)) null else get(key).toString()

/** A copy without the given keys. */
internal fun JSONObject.without(vararg keys: String): JSONObject =
    JSONObject(toString()).also { copy -> keys.forEach { copy.remove(it) } }
