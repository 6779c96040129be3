// Stand-in for the app's cloud backend: the WebSocket side (/fireplace-websocket/<token>): ping, ONLINE, MATTR/REPORT.
package com.velrator.app.server

import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

/**
 * The open server-side sockets, each with the token it was opened with. Every member runs under
 * [lock], the same lock that guards the store, so a push sees the state the request just left.
 */
internal class Sockets(private val lock: Any) {
    private val open = mutableListOf<Pair<String, WebSocket>>()
    private var pinger: Timer? = null

    fun listener(token: String) = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            synchronized(lock) { open += token to webSocket }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            remove(webSocket)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = remove(webSocket)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = remove(webSocket)
    }

    private fun remove(webSocket: WebSocket) = synchronized(lock) { open.removeAll { it.second === webSocket }; Unit }

    /** Sends [text] to every socket whose token [accepts]. */
    fun send(accepts: (String) -> Boolean, text: String) = synchronized(lock) {
        open.filter { accepts(it.first) }.forEach { it.second.send(text) }
    }

    /** A device event in the shape WebSocketClient reads: type, productKey, deviceKey, ticket and data are required. */
    fun event(type: String, subtype: String?, boiler: Boiler, data: JSONObject): String = JSONObject()
        .put("type", type)
        .put("subtype", subtype)
        .put("productKey", boiler.productKey)
        .put("deviceKey", boiler.deviceKey)
        .put("ticket", UUID.randomUUID().toString())
        .put("data", data)
        .toString()

    /** "ping" every 30 s on each socket: the app reconnects when it hears nothing for 50 s. */
    fun startPinging() {
        pinger = Timer("stand-in-server-ping", true).apply {
            scheduleAtFixedRate(object : TimerTask() {
                override fun run() = send({ true }, "ping")
            }, 30_000, 30_000)
        }
    }

    fun count() = synchronized(lock) { open.size }

    fun closeAll() = synchronized(lock) {
        open.forEach { it.second.close(1001, "server reset") }
        open.clear()
    }

    fun stop() {
        pinger?.cancel()
        pinger = null
        closeAll()
    }
}
