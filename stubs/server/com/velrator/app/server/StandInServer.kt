// Stand-in for the app's cloud backend: the server on 127.0.0.1 (MockWebServer) and the API tests and the start command use.
package com.velrator.app.server

import java.net.InetAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONObject

/**
 * The app's cloud backend, in memory: every endpoint of Api.kt and DistributorApi.kt under
 * /fireplace-api/, the WebSocket /fireplace-websocket/<token>, uploaded files under /files/ and the
 * voice replies under /app-assets/audio/. It starts from stubs/server/seed.json (read from the
 * working directory, the project root). Every call is safe from any thread: one lock guards the state.
 */
object StandInServer {
    private val lock = Any()
    private var server: MockWebServer? = null
    private var baseUrl: String? = null
    private val sockets = Sockets(lock)
    private var store: Store? = null
    private var routes: Routes? = null
    private val log = mutableListOf<Pair<String, String>>()

    /** Starts once per JVM on a free port of 127.0.0.1, points the app at it (system property "velrator.server") and returns "http://127.0.0.1:<port>". */
    fun start(): String = synchronized(lock) {
        baseUrl?.let { return it }
        state()
        val mockWebServer = MockWebServer()
        mockWebServer.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = serve(request)
        }
        mockWebServer.start(InetAddress.getByName("127.0.0.1"), 0)
        server = mockWebServer
        val url = "http://127.0.0.1:${mockWebServer.port}"
        baseUrl = url
        System.setProperty("velrator.server", url)
        sockets.startPinging()
        url
    }

    /** Back to the seed: accounts, devices, tokens, codes, authorizations, files; closes the open sockets and clears [requests]. */
    fun reset() = synchronized(lock) {
        sockets.closeAll()
        store = null
        routes = null
        log.clear()
    }

    /** Stops the server, its ping timer and its sockets; [start] may start a new one on another port. */
    fun shutdown() {
        val mockWebServer = synchronized(lock) {
            sockets.stop()
            System.clearProperty("velrator.server")
            baseUrl = null
            server.also { server = null }
        }
        mockWebServer?.shutdown()
    }

    /** Path (with query) and body of each request received, oldest first; an upload's body is summarised. */
    val requests: List<Pair<String, String>> get() = synchronized(lock) { log.toList() }

    /** How many WebSockets the app holds open on the server (a log out closes its own). */
    val openSockets: Int get() = synchronized(lock) { sockets.count() }

    /** The verification code issued last for (countryCode, account) and not used yet. */
    fun code(countryCode: String, account: String): String? =
        synchronized(lock) { state().codes["${countryCode.removePrefix("+")}/$account"] }

    /** The "contact" company information (a phone number); null or empty means none. Reset restores the seed's. */
    var contact: String?
        get() = synchronized(lock) { state().company["contact"] }
        set(value) = synchronized(lock) { state().company["contact"] = value }

    /** Takes a device on or off line and tells the sockets of the accounts holding it (ONLINE). */
    fun setOnline(deviceId: Long, online: Boolean) = synchronized(lock) {
        routes().setOnline(boiler(deviceId), online)
    }

    /**
     * A boiler finished BLE provisioning: the cloud now knows it (online, default data) and accepts
     * a bind with this auth code. An already known boiler takes the new auth code. Returns its device id.
     */
    fun provision(productKey: String, deviceKey: String, authCode: String): Long = synchronized(lock) {
        val s = state()
        val boiler = s.boiler(productKey, deviceKey) ?: Boiler(s.newId(), productKey, deviceKey, authCode).also { boiler ->
            boiler.data = JSONObject(s.boilers.first().data.toString())
                .put("Switch", false).put("FlameStatus", false).put("FlameLevel", 0).put("ErrorCode", 0)
            s.boilers.find { it.productKey == productKey }?.let {
                boiler.productId = it.productId
                boiler.productName = it.productName
            }
            if (deviceKey.matches(Regex("[0-9a-fA-F]{12}"))) boiler.mac = deviceKey.uppercase().chunked(2).joinToString(":")
            s.boilers += boiler
        }
        boiler.authCode = authCode
        if (!boiler.online) routes().setOnline(boiler, true)
        boiler.id
    }

    /** Shares a device with an account, as binding its owner's share code would; readOnly grants viewing only. */
    fun share(deviceId: Long, userId: Long, readOnly: Boolean) = synchronized(lock) { boiler(deviceId).shares[userId] = readOnly }

    /** Marks a phone (its Android ID) as authorized for voice control, as a paid order would. */
    fun authorizePhone(phoneId: String) = synchronized(lock) { state().authorizedPhones += phoneId; Unit }

    /** Adds voice authorizations to a device (devices start with none). */
    fun raiseAuthorizationLimit(deviceId: Long, by: Int) = synchronized(lock) { boiler(deviceId).authorizationLimit += by }

    /** A copy of a device's current data under DeviceData's JSON keys, or null for an unknown id. */
    fun device(deviceId: Long): JSONObject? = synchronized(lock) { state().boiler(deviceId)?.let { JSONObject(it.data.toString()) } }

    /** A change made at the boiler itself (say an ErrorCode): stored and reported like a command's result. */
    fun report(deviceId: Long, kv: Map<String, Any?>) = synchronized(lock) {
        routes().apply(boiler(deviceId), JSONObject(kv))
    }

    private fun state(): Store = store ?: Store.load().also { store = it }

    private fun routes(): Routes = routes ?: Routes(state(), sockets) { baseUrl.orEmpty() }.also { routes = it }

    private fun boiler(deviceId: Long) = state().boiler(deviceId) ?: throw IllegalArgumentException("no device $deviceId")

    private fun serve(request: RecordedRequest): MockResponse {
        val body = request.body.readByteArray()
        val contentType = request.getHeader("Content-Type")
        val path = request.requestUrl?.encodedPath ?: request.path.orEmpty()
        synchronized(lock) {
            val logged = if (contentType?.startsWith("multipart/") == true) "multipart (${body.size} bytes)" else body.toString(Charsets.UTF_8)
            log += request.path.orEmpty() to logged
        }
        return when {
            path.startsWith("/fireplace-websocket/") -> {
                val token = path.substringAfterLast('/')
                if (synchronized(lock) { token in state().userTokens }) MockResponse().withWebSocketUpgrade(sockets.listener(token))
                else MockResponse().setResponseCode(401)
            }
            path.startsWith("/files/") ->
                synchronized(lock) { state().files[path.substringAfterLast('/')] }?.let { bytes ->
                    MockResponse().setHeader("Content-Type", mediaType(path)).setBody(Buffer().write(bytes))
                } ?: MockResponse().setResponseCode(404)
            path.startsWith("/app-assets/audio/") -> MockResponse().setHeader("Content-Type", "audio/wav").setBody(Buffer().write(SILENCE))
            path.startsWith("/fireplace-api/") -> api(request, path.removePrefix("/fireplace-api/"), body, contentType)
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun api(request: RecordedRequest, path: String, body: ByteArray, contentType: String?): MockResponse {
        val params = JSONObject()
        val text = body.toString(Charsets.UTF_8)
        when {
            contentType?.startsWith("application/x-www-form-urlencoded") == true ->
                text.split('&').filter { it.isNotEmpty() }.forEach {
                    params.put(URLDecoder.decode(it.substringBefore('='), "UTF-8"), URLDecoder.decode(it.substringAfter('=', ""), "UTF-8"))
                }
            text.trimStart().startsWith("{") -> runCatching { JSONObject(text) }.getOrNull()?.let { json ->
                json.keys().forEach { params.put(it, json.get(it)) }
            }
        }
        request.requestUrl?.let { url -> url.queryParameterNames.forEach { params.put(it, url.queryParameter(it)) } }
        val req = Req(request.getHeader("Authentication"), params, body, contentType)
        val envelope = synchronized(lock) {
            try {
                JSONObject().put("code", 0).put("data", routes().handle(path, req) ?: JSONObject.NULL).put("message", "success")
            } catch (refusal: Refusal) {
                JSONObject().put("code", refusal.code).put("data", JSONObject.NULL).put("message", refusal.message)
            } catch (unknown: NoSuchEndpoint) {
                null
            } catch (bug: Exception) {
                bug.printStackTrace()
                JSONObject().put("code", 500000).put("data", JSONObject.NULL).put("message", "服务器错误：$bug")
            }
        } ?: return MockResponse().setResponseCode(404)
            .setBody(JSONObject().put("code", 404000).put("data", JSONObject.NULL).put("message", "接口不存在").toString())
        return MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(envelope.toString())
    }

    private fun mediaType(path: String) = when (path.substringAfterLast('.').lowercase()) {
        "jpg", "jpeg" -> "image/jpeg"
        "png" -> "image/png"
        "webp" -> "image/webp"
        "gif" -> "image/gif"
        else -> "application/octet-stream"
    }

    /** 0.2 s of 8 kHz 16-bit mono silence: every voice reply the app asks the audio host for. */
    private val SILENCE: ByteArray = ByteBuffer.allocate(44 + 3200).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()); putInt(36 + 3200); put("WAVE".toByteArray())
        put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(8000); putInt(16000); putShort(2); putShort(16)
        put("data".toByteArray()); putInt(3200)
    }.array()
}
