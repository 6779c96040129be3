/*
 * Keeps one OkHttp WebSocket open at a time, addressed by the account token, and passes device
 * events from it to DeviceManager. connect opens the socket and starts a watchdog timer,
 * disconnect tears both down, and reconnect runs the two in that order. Every text frame, pings
 * included, refreshes lastMessageTimeMillis, which the watchdog reads to judge when the link has
 * gone quiet.
 */
package com.velrator.app.api

import android.util.Log
import com.velrator.app.ktx.withServer
import com.velrator.app.manager.AccountManager
import com.velrator.app.manager.DeviceManager
import java.util.Timer
import java.util.TimerTask
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONObject

object WebSocketClient: WebSocketListener() {

    private const val BASE_URL = "wss://api.fireplace.example/fireplace-websocket/"

    private const val TAG = "WebSocketClient"

    private val client = OkHttpClient()
    private var webSocket: WebSocket? = null
    private var timer: Timer? = null
    /**
     * This stays 0 until onOpen or a message sets it, so a check that runs before the socket opens
     * already sees a gap above 50 s.
     */
    private var lastMessageTimeMillis = 0L

    fun connect() {
        // A repeat call while a socket exists does nothing, so the token in the URL changes only
        // after disconnect or reconnect. A null token is appended as the text null.
        if (webSocket != null) return
        val request = Request.Builder()
            .url("$BASE_URL${AccountManager.token}".withServer())
            .build()
        webSocket = client.newWebSocket(request, this)
        // Reconnect when nothing has been received for 50 seconds
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // Checks run every 5 s, starting 5 s after connect. Say the last message
                    // arrived at 100 000 ms and checks fall at 105 000, 110 000 and so on. The
                    // check at 150 000 sees exactly 50 000, which is not greater, so it waits; the
                    // check at 155 000 reconnects.
                    if (System.currentTimeMillis() - lastMessageTimeMillis > 50 * 1000) {
                        // This runs on the timer's thread. Cancelling that timer from inside its
                        // own task lets the current run finish, and then connect starts a new
                        // timer.
                        reconnect()
                    }
                }
            }, 5000, 5000)
        }
    }

    fun reconnect() {
        disconnect()
        connect()
    }

    fun disconnect() {
        webSocket?.close(1000, null)
        webSocket = null
        timer?.cancel()
        timer = null
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        Log.i(TAG, "onOpen: ")
        lastMessageTimeMillis = System.currentTimeMillis()
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        Log.i(TAG, "onMessage: text = $text")
        lastMessageTimeMillis = System.currentTimeMillis()
        if (text == "ping") {
            return
        }
        runCatching {
            val json = JSONObject(text)
            // All five fields must be present. A missing one makes getString or getJSONObject
            // throw, and runCatching then logs and drops the frame, as it does for errors thrown
            // by DeviceManager.
            val type = json.getString("type")
            val productKey = json.getString("productKey")
            val deviceKey = json.getString("deviceKey")
            val data = json.getJSONObject("data")
            val ticket = json.getString("ticket")
            when(type) {
                "ONLINE" -> {
                    // Only a value of 1 marks the device online; any other number reports it
                    // offline.
                    val status = data.getInt("value")
                    DeviceManager.onDeviceStatusChanged(productKey, deviceKey, status == 1)
                }
                "MATTR" -> {
                    val subtype = json.getString("subtype")
                    when(subtype) {
                        "WRITE" -> {
                            // Write events are ignored
                        }
                        "REPORT" -> {
                            val kv = data.getJSONObject("kv")
                            DeviceManager.onDeviceDataChanged(productKey, deviceKey, kv.toString())
                        }
                    }
                }
            }
        }.onFailure {
            Log.e(TAG, "onMessage: ", it)
        }
    }

    /**
     * Binary frames are only logged and leave lastMessageTimeMillis unchanged, so they do not hold
     * off the watchdog.
     */
    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        super.onMessage(webSocket, bytes)
        Log.i(TAG, "onMessage: bytes = $bytes")
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosing(webSocket, code, reason)
        Log.i(TAG, "onClosing: code = $code, reason = $reason")
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        Log.i(TAG, "onClosed: code = $code, reason = $reason")
        // Forces the watchdog to reconnect at its next check after a server-side close. The close
        // of a socket already replaced by reconnect leaves the new one alone.
        if (webSocket === this.webSocket) lastMessageTimeMillis = 0
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        // Nothing is reset here, so recovery falls to the watchdog once 50 s pass without a
        // message.
        Log.e(TAG, "onFailure: ", t)
    }
}
