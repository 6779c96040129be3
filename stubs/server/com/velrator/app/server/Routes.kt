// Stand-in for the app's cloud backend: the endpoints of Api.kt and DistributorApi.kt under /fireplace-api/.
package com.velrator.app.server

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject

/** Mode switches that exclude each other: the heating modes, and the bath modes. */
private val MODE_GROUPS = listOf(
    listOf("TravelModeSwitch", "EconomicModeSwitch", "SleepModeSwitch"),
    listOf("ComfortModeSwitch", "SmartBathModeSwitch"),
)

/** A refused request: answered with HTTP 200 and {"code": code, "data": null, "message": message}. */
internal class Refusal(val code: Int, message: String) : Exception(message)

/** A path that is no endpoint: answered with HTTP 404. */
internal class NoSuchEndpoint : Exception()

internal fun fail(code: Int, message: String): Nothing = throw Refusal(code, message)

/** One request: its token and its parameters (JSON body, form fields and query merged into one object). */
internal class Req(val token: String?, val params: JSONObject, val body: ByteArray, val contentType: String?) {
    fun str(key: String): String? = params.str(key)
    fun long(key: String): Long? = str(key)?.toDoubleOrNull()?.toLong()
    fun bool(key: String): Boolean? = when (val v = params.opt(key)) {
        is Boolean -> v
        is Number -> v.toInt() != 0
        is String -> v == "true" || v == "1"
        else -> null
    }
    fun need(key: String): String = str(key)?.takeIf { it.isNotBlank() } ?: fail(400001, "参数错误：缺少 $key")
    fun needLong(key: String): Long = long(key) ?: fail(400001, "参数错误：缺少 $key")
}

/**
 * The endpoints. [handle] returns the envelope's data (a JSONObject, JSONArray, String, Boolean or
 * null) or throws a [Refusal]. Callers hold the server lock.
 */
internal class Routes(private val s: Store, private val sockets: Sockets, private val baseUrl: () -> String) {

    fun handle(path: String, r: Req): Any? = when {
        path == "app/user/getCode" -> getCode(r)
        path == "app/user/login" -> login(r)
        path == "app/user/register" -> register(r)
        path == "app/user/reSetPassword" -> resetPassword(r)
        path == "app/user/get" -> user(r).json()
        path == "app/user/modify" -> modifyUser(r)
        path == "app/user/changePassword" -> changePassword(r)
        path == "app/upload" -> upload(r)
        path.startsWith("app/company/") -> company(path.substringAfterLast('/'))
        path == "app/instruction" -> s.manuals
        path == "app/feedback" -> feedback(r)
        path == "app/iot/getList" -> user(r).let { me -> JSONArray(s.boilers.filter { it.holds(me.id) }.map { it.json(me.id) }) }
        path.startsWith("app/iot/info/") -> user(r).let { me -> held(me, path.substringAfterLast('/').toLongOrNull()).json(me.id) }
        path.startsWith("app/iot/data/") -> JSONObject(held(user(r), path.substringAfterLast('/').toLongOrNull()).data.toString())
        path == "app/iot/control" -> control(r)
        path == "app/iot/bind" -> bind(r)
        path == "app/iot/unbind" -> unbind(r)
        path == "app/iot/modify" -> modifyDevice(r)
        path == "app/iot/fault" -> reportFault(r)
        path == "app/iot/share/createShareCode" -> createShareCode(r)
        path == "app/iot/share/bindByCode" -> bindByCode(r)
        path == "app/iot/share/getListByDevice" -> shareUsers(r)
        path == "app/iot/share/unbindByUser" -> cancelShare(r)
        path == "app/iot/device/authorization/check" -> user(r).let { r.need("phoneId") in s.authorizedPhones }
        path == "app/iot/device/authorization/use" -> useAuthorization(r)
        path == "app/iot/device/authorization/create-order" -> createOrder(r)
        path == "vendor/auth/login" -> dealerLogin(r)
        path == "vendor/iot/device/list" -> dealer(r).let { d -> JSONArray(s.dealerDevices.filter { it.getLong("vendorId") == d }.map(::dealerDeviceJson)) }
        path == "vendor/iot/device/relate" -> relate(r)
        path == "vendor/iot/device/update" -> updateDealerDevice(r)
        path == "vendor/iot/device/delete" -> deleteDealerDevice(r)
        path.startsWith("vendor/iot/device/data/") -> dealerBoiler(dealer(r), path.substringAfterLast('/').toLongOrNull()).data.let { JSONObject(it.toString()) }
        path == "vendor/iot/fault/list" -> dealer(r).let { d -> JSONArray(s.faults.filter { it.optLong("vendorId") == d }.sortedByDescending { it.getLong("id") }) }
        path == "vendor/iot/repair/list" -> dealer(r).let { d -> JSONArray(s.repairs.filter { it.optLong("vendorId") == d }.sortedByDescending { it.getLong("id") }) }
        path == "vendor/iot/repair/add" -> addRepair(r)
        else -> throw NoSuchEndpoint()
    }

    // ---- accounts

    private fun user(r: Req): Account =
        s.userTokens[r.token]?.let { id -> s.accounts.find { it.id == id } } ?: fail(401000, "登录已失效，请重新登录")

    private fun countryCode(r: Req) = r.need("countryCode").removePrefix("+")

    private fun takeCode(countryCode: String, account: String, code: String?) {
        val key = "$countryCode/$account"
        if (code.isNullOrBlank() || s.codes[key] != code) fail(400101, "验证码错误或已失效")
        s.codes.remove(key)
    }

    private fun token(account: Account): JSONObject {
        val token = Store.randomHex(16)
        s.userTokens[token] = account.id
        account.lastLoginTime = System.currentTimeMillis()
        return JSONObject().put("token", token).put("expiredIn", 30L * 24 * 3600).put("user", account.json())
    }

    private fun getCode(r: Req): Any? {
        val countryCode = countryCode(r)
        val account = r.need("account")
        val code = Store.sixDigits()
        s.codes["$countryCode/$account"] = code
        println("[stand-in server] verification code for +$countryCode $account: $code")
        return null
    }

    private fun login(r: Req): Any? {
        val countryCode = countryCode(r)
        val account = s.account(countryCode, r.need("account")) ?: fail(400102, "账号不存在，请先注册")
        val code = r.str("code")
        val password = r.str("password")
        when {
            !code.isNullOrBlank() -> takeCode(countryCode, account.account, code)
            !password.isNullOrBlank() -> if (password != account.password) fail(400103, "密码错误")
            else -> fail(400001, "请输入密码或验证码")
        }
        return token(account)
    }

    private fun register(r: Req): Any? {
        val countryCode = countryCode(r)
        val name = r.need("account")
        if (s.account(countryCode, name) != null) fail(400104, "该账号已注册，请直接登录")
        val password = r.need("password")
        takeCode(countryCode, name, r.str("code"))
        val account = Account(s.newId(), countryCode, name, password, "用户" + name.takeLast(4))
        s.accounts += account
        return token(account)
    }

    private fun resetPassword(r: Req): Any? {
        val countryCode = countryCode(r)
        val account = s.account(countryCode, r.need("account")) ?: fail(400102, "账号不存在，请先注册")
        val password = r.need("password")
        takeCode(countryCode, account.account, r.str("code"))
        account.password = password
        return null
    }

    private fun changePassword(r: Req): Any? {
        val me = user(r)
        if (r.str("oldPassword") != me.password) fail(400105, "原密码错误")
        me.password = r.need("newPassword")
        return null
    }

    private fun modifyUser(r: Req): Any? {
        val me = user(r)
        r.str("avatarUrl")?.let { me.avatarUrl = it }
        r.str("nickName")?.let { me.nickName = it }
        me.modifiedAt = System.currentTimeMillis()
        return me.json()
    }

    private fun upload(r: Req): Any? {
        user(r)
        val boundary = r.contentType?.toMediaTypeOrNull()?.parameter("boundary") ?: fail(400001, "请以 multipart 上传文件")
        var fileName: String? = null
        var bytes: ByteArray? = null
        MultipartReader(Buffer().write(r.body), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                if (Regex("""\bname="file"""").containsMatchIn(disposition)) {
                    fileName = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
                    bytes = part.body.readByteArray()
                } else part.body.readByteArray()
            }
        }
        val data = bytes ?: fail(400001, "未收到文件")
        val extension = fileName?.substringAfterLast('.', "")?.takeIf { it.isNotBlank() && it.length <= 5 } ?: "bin"
        val name = "${Store.randomHex(8)}.$extension"
        s.files[name] = data
        return "${baseUrl()}/files/$name"
    }

    private fun company(type: String): Any? {
        if (type !in s.company) fail(404002, "未找到该内容")
        val index = s.company.keys.indexOf(type)
        return JSONObject().put("id", 601L + index).put("type", type).put("content", s.company[type])
            .put("createdAt", "2024-01-01 00:00:00").put("updatedAt", "2024-01-01 00:00:00")
    }

    private fun feedback(r: Req): Any? {
        val me = user(r)
        val item = JSONObject().put("id", s.newId()).put("content", r.need("content"))
            .put("userName", r.str("userName")).put("contactWay", r.str("contactWay")).put("identityId", me.id.toString())
        s.feedback += item
        return item
    }

    // ---- devices

    private fun held(me: Account, deviceId: Long?): Boiler {
        val boiler = s.boiler(deviceId) ?: fail(404001, "设备不存在")
        if (!boiler.holds(me.id)) fail(403001, "您没有该设备的权限")
        return boiler
    }

    /** Holding the device with control (owner or control share), or a refusal. */
    private fun controlled(me: Account, deviceId: Long?): Boiler = held(me, deviceId).also {
        if (it.ownerId != me.id && it.shares[me.id] != false) fail(403002, "您仅有查看权限，无法控制该设备")
    }

    private fun control(r: Req): Any? {
        val boiler = controlled(user(r), r.needLong("deviceId"))
        if (!boiler.online) fail(409001, "设备已离线，请检查设备电源和网络连接")
        val items = r.params.optJSONObject("items") ?: fail(400001, "参数错误：缺少 items")
        apply(boiler, items)
        return null
    }

    /**
     * Applies a command (or a device-side change) to the boiler's data, then reports every key it
     * set to the sockets of the accounts holding the boiler. A list of single-key objects (Time,
     * Timer24, Timer4_n) is merged into the object DeviceData reads; "Reset" clears the error code;
     * turning one mode switch on turns the others of its group off; switching off puts the flame out.
     */
    fun apply(boiler: Boiler, items: JSONObject) {
        val kv = JSONObject()
        fun set(key: String, value: Any) {
            boiler.data.put(key, value)
            kv.put(key, value)
        }
        for (key in items.keys()) {
            val value = items.opt(key)
            when {
                value == null || value == JSONObject.NULL -> continue
                key == "Reset" -> if (value == true || value == 1) set("ErrorCode", 0)
                value is JSONArray || value is JSONObject -> set(key, merged(boiler.data.optJSONObject(key), value))
                else -> set(key, plain(value))
            }
            if (value == true) MODE_GROUPS.find { key in it }?.filter { it != key && boiler.data.optBoolean(it) }?.forEach { set(it, false) }
        }
        if (kv.has("Switch") && !kv.optBoolean("Switch")) {
            set("FlameStatus", false)
            set("FlameLevel", 0)
        }
        push(boiler, sockets.event("MATTR", "REPORT", boiler, JSONObject().put("kv", kv)))
    }

    fun setOnline(boiler: Boiler, online: Boolean) {
        boiler.online = online
        if (online) boiler.lastOnlineTime = now() else boiler.lastOfflineTime = now()
        push(boiler, sockets.event("ONLINE", null, boiler, JSONObject().put("value", if (online) 1 else 0)))
    }

    private fun push(boiler: Boiler, text: String) =
        sockets.send({ token -> s.userTokens[token]?.let(boiler::holds) == true }, text)

    private fun merged(old: JSONObject?, value: Any): JSONObject {
        val result = JSONObject(old?.toString() ?: "{}")
        val parts = if (value is JSONArray) (0 until value.length()).mapNotNull { value.optJSONObject(it) } else listOf(value as JSONObject)
        for (part in parts) for (k in part.keys()) if (!part.isNull(k)) result.put(k, plain(part.get(k)))
        return result
    }

    /** Whole numbers as Int, so DeviceData's Int fields read them. */
    private fun plain(value: Any): Any = if (value is Number && value.toDouble() % 1.0 == 0.0 && value.toDouble() in -2e9..2e9) value.toInt() else value

    private fun bind(r: Req): Any? {
        val me = user(r)
        val boiler = s.boiler(r.need("productKey"), r.need("deviceKey")) ?: fail(404003, "设备未配网或不存在，请重新配网")
        if (r.str("authCode") != boiler.authCode) fail(400201, "设备认证失败，请重新配网")
        if (boiler.ownerId != null && boiler.ownerId != me.id) fail(400202, "设备已被其他账号绑定")
        boiler.ownerId = me.id
        boiler.shares.remove(me.id)
        boiler.latitude = r.str("latitude")?.toDoubleOrNull() ?: boiler.latitude
        boiler.longitude = r.str("longitude")?.toDoubleOrNull() ?: boiler.longitude
        boiler.activatedAt = now()
        return boiler.json(me.id)
    }

    private fun unbind(r: Req): Any? {
        val me = user(r)
        val boiler = held(me, r.needLong("deviceId"))
        if (boiler.ownerId == me.id) {
            // The owner's unbind frees the boiler for a new bind and ends every share of it.
            boiler.ownerId = null
            boiler.shares.clear()
            s.shareCodes.values.removeAll { it.first == boiler.id }
        } else boiler.shares.remove(me.id)
        return null
    }

    private fun modifyDevice(r: Req): Any? {
        val boiler = controlled(user(r), r.needLong("deviceId"))
        r.str("address")?.let { boiler.address = it }
        r.str("nickname")?.let { boiler.nickname = it }
        return null
    }

    private fun reportFault(r: Req): Any? {
        val me = user(r)
        val boiler = held(me, r.needLong("deviceId"))
        val fault = JSONObject().put("id", s.newId()).put("autoReport", false).put("deviceId", boiler.id)
            .put("deviceKey", boiler.deviceKey).put("deviceName", boiler.nickname ?: boiler.productName)
            .put("content", r.need("content")).put("name", r.str("name")).put("contact", r.str("contact"))
            .put("address", boiler.address).put("identityId", me.id.toString()).put("vendorId", boiler.vendorId)
            .put("createdAt", now()).put("updatedAt", now())
        s.faults += fault
        return fault
    }

    private fun createShareCode(r: Req): Any? {
        val me = user(r)
        val boiler = held(me, r.needLong("deviceId"))
        if (boiler.ownerId != me.id) fail(403003, "只有设备主人可以分享设备")
        val code = "VS" + Store.randomHex(8).uppercase()
        s.shareCodes[code] = boiler.id to (r.bool("readOnly") ?: true)
        return code
    }

    private fun bindByCode(r: Req): Any? {
        val me = user(r)
        val (deviceId, readOnly) = s.shareCodes[r.need("code")] ?: fail(400301, "分享码无效或已过期")
        val boiler = s.boiler(deviceId) ?: fail(404001, "设备不存在")
        if (boiler.ownerId == me.id) fail(400302, "不能绑定自己分享的设备")
        boiler.shares[me.id] = readOnly
        return boiler.json(me.id)
    }

    private fun shareUsers(r: Req): Any? {
        val boiler = held(user(r), r.needLong("deviceId"))
        return JSONArray(boiler.shares.mapNotNull { (userId, readOnly) ->
            s.accounts.find { it.id == userId }?.let { account ->
                account.json().put("userId", userId).put("deviceId", boiler.id).put("readOnly", readOnly).put("owned", false)
            }
        })
    }

    private fun cancelShare(r: Req): Any? {
        val me = user(r)
        val boiler = held(me, r.needLong("deviceId"))
        val userId = r.needLong("userId")
        if (boiler.ownerId != me.id && userId != me.id) fail(403003, "只有设备主人可以取消分享")
        if (boiler.shares.remove(userId) == null) fail(404004, "该用户未共享此设备")
        return null
    }

    private fun useAuthorization(r: Req): Any? {
        val boiler = held(user(r), r.needLong("deviceId"))
        val phoneId = r.need("phoneId")
        if (phoneId in s.authorizedPhones) return null
        if (boiler.authorizationLimit <= 0) fail(400401, "该设备没有剩余的语音授权次数")
        boiler.authorizationLimit--
        s.authorizedPhones += phoneId
        return null
    }

    private fun createOrder(r: Req): Any? {
        user(r)
        val phoneId = r.need("phoneId")
        val nonce = Store.randomHex(16)
        val order = JSONObject().put("outTradeNo", "VA" + System.currentTimeMillis() + Store.randomHex(3))
            .put("status", 0).put("displayMode", "WXPAY").put("displayContent", "语音控制授权 ¥9.90")
            .put("rawData", JSONObject().put("appid", "wx0000000000000000").put("partnerId", "1900000109")
                .put("prepayId", "wx" + Store.randomHex(14)).put("packageValue", "Sign=WXPay").put("noncestr", nonce)
                .put("timestamp", (System.currentTimeMillis() / 1000).toString()).put("sign", Store.randomHex(16).uppercase()))
        // Kept unpaid for good: no WeChat here to pay it, and nothing marks it paid.
        s.orders += JSONObject(order.toString()).put("phoneId", phoneId)
        return order
    }

    // ---- distributor

    private fun dealer(r: Req): Long = s.dealerTokens[r.token] ?: fail(401000, "登录已失效，请重新登录")

    private fun dealerLogin(r: Req): Any? {
        val dealer = s.dealers.find { it.getString("account") == r.need("account") } ?: fail(400102, "经销商账号不存在")
        if (dealer.getString("password") != r.str("password")) fail(400103, "密码错误")
        val token = Store.randomHex(16)
        s.dealerTokens[token] = dealer.getLong("id")
        return JSONObject().put("token", token).put("expiredIn", 30L * 24 * 3600).put("vendor", dealer.without("password"))
    }

    private fun dealerDeviceJson(record: JSONObject): JSONObject = JSONObject(record.toString()).also { json ->
        s.boiler(record.getLong("deviceId"))?.let { json.put("nickname", it.nickname).put("status", if (it.online) 1 else 0) }
    }

    /** The dealer's record for a boiler id (or the record's own id). */
    private fun dealerRecord(dealer: Long, id: Long?): JSONObject? =
        s.dealerDevices.find { it.getLong("vendorId") == dealer && it.getLong("deviceId") == id }
            ?: s.dealerDevices.find { it.getLong("vendorId") == dealer && it.getLong("id") == id }

    private fun dealerBoiler(dealer: Long, id: Long?): Boiler =
        dealerRecord(dealer, id)?.let { s.boiler(it.getLong("deviceId")) } ?: fail(404005, "未找到关联设备")

    private fun JSONObject.fill(r: Req) = apply {
        for (key in listOf("installAddress", "installTime", "contactName", "phone", "address")) r.str(key)?.let { put(key, it) }
        put("updatedAt", now())
    }

    private fun relate(r: Req): Any? {
        val dealer = dealer(r)
        val boiler = s.boiler(r.need("productKey"), r.need("deviceName")) ?: fail(404001, "设备不存在，请核对产品标识和设备标识")
        if (s.dealerDevices.any { it.getLong("deviceId") == boiler.id }) fail(400501, "该设备已被关联")
        val record = JSONObject().put("id", s.newId()).put("deviceId", boiler.id).put("deviceName", boiler.deviceKey)
            .put("productKey", boiler.productKey).put("vendorId", dealer).put("createdAt", now()).fill(r)
        s.dealerDevices += record
        boiler.vendorId = dealer
        return dealerDeviceJson(record)
    }

    private fun updateDealerDevice(r: Req): Any? {
        val dealer = dealer(r)
        val productKey = r.need("productKey")
        val deviceName = r.need("deviceName")
        val record = s.dealerDevices.find {
            it.getLong("vendorId") == dealer && it.optString("productKey") == productKey && it.getString("deviceName") == deviceName
        } ?: fail(404005, "未找到关联设备")
        return dealerDeviceJson(record.fill(r))
    }

    private fun deleteDealerDevice(r: Req): Any? {
        val dealer = dealer(r)
        val record = dealerRecord(dealer, r.needLong("deviceId")) ?: fail(404005, "未找到关联设备")
        s.dealerDevices.remove(record)
        s.boiler(record.getLong("deviceId"))?.vendorId = null
        return null
    }

    private fun addRepair(r: Req): Any? {
        val dealerId = dealer(r)
        val boiler = dealerBoiler(dealerId, r.needLong("deviceId"))
        val dealer = s.dealers.first { it.getLong("id") == dealerId }
        val record = JSONObject().put("id", s.newId()).put("deviceId", boiler.id).put("deviceKey", boiler.deviceKey)
            .put("deviceName", boiler.nickname ?: boiler.productName).put("productKey", boiler.productKey)
            .put("name", r.need("name")).put("content", r.need("content")).put("vendorId", dealerId)
            .put("vendorName", dealer.optString("name")).put("createdAt", now()).put("updatedAt", now())
        s.repairs += record
        return record
    }
}
