/*
 * Robolectric UI tests for the device list and the single-device screen, run against
 * StandInServer. Changes made on StandInServer by `report` or `setOnline` reach the phone over the
 * WebSocket or by a refresh. Each test then waits for the row or screen to show the new state.
 * Commands the app sends are found again in `StandInServer.requests` through `controls`. One
 * helper goes around the app and calls the server's HTTP API directly, so a second account holds a
 * read-only share before it signs in. The WebSocket test also drives `WebSocketClient` itself to
 * check its watchdog.
 */
package com.velrator.app

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.NumberPicker
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velrator.app.api.WebSocketClient
import android.widget.TextView
import com.velrator.app.server.StandInServer
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class DevicesTest : AppTest() {

    /**
     * The wait includes the living-room boiler's name, so the rows exist before `row` or
     * `switchOf` look for them.
     */
    private fun loginAs(phone: String) {
        launch()
        clickText(activity.getString(R.string.common_disagree))
        click(R.id.termsCheckBox)
        type(R.id.accountEditText, phone)
        type(R.id.passwordEditText, "123456")
        click(R.id.loginButton)
        waitUntil("the device list") { destination == "devicesFragment" && texts().contains("客厅壁挂炉") }
    }

    /** The row of the named device: its switch image and the row itself. */
    private fun row(name: String): View {
        // Searches only laid-out children; `first` throws if the name is not on screen.
        val list = view<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.requireViewById<TextView>(R.id.deviceNameTextView).text == name }
    }

    private fun switchOf(name: String): ImageView = row(name).requireViewById(R.id.switchButton)

    /**
     * Robolectric records which drawable resource the image was built from, which tells the on and
     * off icons apart.
     */
    private fun ImageView.shows(): Int = shadowOf(drawable).createdFromResId

    /**
     * Returns the bodies of control requests that mention the key as a quoted JSON name.
     */
    private fun controls(key: String): List<String> =
        StandInServer.requests.filter { it.first.endsWith("app/iot/control") && it.second.contains("\"$key\"") }.map { it.second }

    /** The owner shares boiler 1001 read-only with the second account, as the owner's phone would. */
    private fun shareReadOnlyWithSecondAccount() {
        // Works outside the app: the server's base URL comes from the `velrator.server` system
        // property, and both accounts sign in over plain HTTP.
        val client = OkHttpClient()
        val api = System.getProperty("velrator.server") + "/fireplace-api/"
        fun post(path: String, token: String?, body: okhttp3.RequestBody): JSONObject {
            val request = Request.Builder().url(api + path).post(body).apply { token?.let { header("Authentication", it) } }.build()
            // `body!!` and the JSON parse fail the test on an empty or non-JSON answer.
            return JSONObject(client.newCall(request).execute().body!!.string())
        }
        fun json(map: Map<String, Any>) = JSONObject(map).toString().toRequestBody("application/json".toMediaType())
        // An empty code together with the password asks for a password login and returns the
        // session token from `data`.
        fun token(phone: String) = post("app/user/login", null,
            json(mapOf("countryCode" to "86", "account" to phone, "code" to "", "password" to "123456")))
            .getJSONObject("data").getString("token")
        // The owner creates a read-only code for boiler 1001, and the second account binds with it
        // as a form field.
        val code = post("app/iot/share/createShareCode", token("13800000000"), json(mapOf("deviceId" to 1001, "readOnly" to true))).getString("data")
        post("app/iot/share/bindByCode", token("13900000000"), FormBody.Builder().add("code", code).build())
    }

    @Test
    fun listShowsTheBoilersFollowsTheWebSocketAndRefreshes() {
        loginAs("13800000000")
        // An online device's row is drawn at full alpha and an offline one at half.
        assertEquals(1.0f, row("客厅壁挂炉").requireViewById<View>(R.id.contentLayout).alpha)
        assertEquals(0.5f, row("卫生间壁挂炉").requireViewById<View>(R.id.contentLayout).alpha)
        // Waits for the app's WebSocket request before pushing changes, so the changes below
        // arrive over it.
        waitUntil("the WebSocket") { StandInServer.requests.any { it.first.contains("fireplace-websocket") } }

        StandInServer.setOnline(1002, true)
        waitUntil("the row online") { row("卫生间壁挂炉").requireViewById<View>(R.id.contentLayout).alpha == 1.0f }
        StandInServer.report(1001, mapOf("Switch" to false))
        waitUntil("the row switched off") { switchOf("客厅壁挂炉").shows() == R.drawable.ic_devices_switch_off }

        // A socket that a reconnect replaced reports its close late: the watchdog keeps the live one.
        val sockets = StandInServer.requests.count { it.first.contains("fireplace-websocket") }
        // Port 9 on localhost is never the app's socket, so closing it stands for a late close of
        // a socket that has already been replaced.
        val replaced = OkHttpClient().newWebSocket(Request.Builder().url("ws://127.0.0.1:9/").build(), object : WebSocketListener() {})
        WebSocketClient.onClosed(replaced, 1000, "")
        // long enough for one watchdog check (every 5 s) and the request of a socket it would open
        Thread.sleep(6500)
        // An unchanged count of WebSocket requests shows no new socket was opened.
        assertEquals(sockets, StandInServer.requests.count { it.first.contains("fireplace-websocket") })

        // without the WebSocket the phone hears of a change only when it asks
        WebSocketClient.disconnect()
        StandInServer.report(1001, mapOf("Switch" to true))
        // Advances the main looper's clock 5 s so the refresh the app schedules after resume comes
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        waitUntil("the refresh 5 s after resume") { switchOf("客厅壁挂炉").shows() == R.drawable.ic_devices_switch_on }

        StandInServer.report(1001, mapOf("Switch" to false))
        val layout = view<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil("the pulled list") { switchOf("客厅壁挂炉").shows() == R.drawable.ic_devices_switch_off }
    }

    @Test
    fun powerFromTheListConfirmsOffAndGuardsOfflineDevices() {
        loginAs("13800000000")
        switchOf("卫生间壁挂炉").performClick()
        idle()
        // Tapping an offline device's switch shows the offline message and sends nothing.
        assertTrue(texts().contains(activity.getString(R.string.device_offline_message)))
        clickText(activity.getString(R.string.common_ok))

        switchOf("客厅壁挂炉").performClick()
        idle()
        assertTrue(texts().contains("确定关机？"))
        // Turning off asks for confirmation first: no Switch command goes out before OK.
        assertTrue(controls("Switch").isEmpty())
        clickText(activity.getString(R.string.common_ok))
        waitUntil("the REPORT") { switchOf("客厅壁挂炉").shows() == R.drawable.ic_devices_switch_off }
        // Exactly one Switch command was sent, carrying false, and the row followed the REPORT.
        assertTrue(controls("Switch").single().contains("false"))

        // Turning on needs no confirmation; the icon changes at once.
        switchOf("客厅壁挂炉").performClick()
        waitUntil("power on at once") { switchOf("客厅壁挂炉").shows() == R.drawable.ic_devices_switch_on }
    }

    @Test
    fun readOnlyShareIsRefusedControlInTheListAndOnTheDeviceScreen() {
        shareReadOnlyWithSecondAccount()
        loginAs("13900000000")
        switchOf("客厅壁挂炉").performClick()
        idle()
        assertTrue(texts().contains(activity.getString(R.string.device_access_message)))
        clickText(activity.getString(R.string.common_ok))

        row("客厅壁挂炉").performClick()
        idle()
        assertEquals("deviceFragment", destination)
        click(R.id.summerButton)
        assertTrue(texts().contains(activity.getString(R.string.device_access_message)))
        // Neither the season command nor the Time command that opening the screen sends otherwise
        // is made for a read-only share.
        assertTrue(controls("SeasonMode").isEmpty() && controls("Time").isEmpty())
    }

    @Test
    fun deviceScreenSendsEachCommandAndFollowsTheReport() {
        loginAs("13800000000")
        row("客厅壁挂炉").performClick()
        idle()
        assertEquals("客厅壁挂炉", view<TextView>(R.id.titleTextView).text.toString())
        // Opening the screen sends the phone's time without any user action.
        waitUntil("the time sent on start") { controls("Time").isNotEmpty() }
        assertEquals("60℃", view<TextView>(R.id.targetTemperatureTextView).text.toString())

        click(R.id.temperatureLayout)
        val picker = view<NumberPicker>(R.id.numberPicker)
        // The picker holds the temperature minus 30: 30 stands for the current 60℃ and 35 for 65℃.
        assertEquals(30, picker.value)
        picker.value = 35
        clickText(activity.getString(R.string.common_ok))
        waitUntil("the new target") { view<TextView>(R.id.targetTemperatureTextView).text.toString() == "65℃" }
        assertTrue(controls("HeatingTargetTemperature").single().contains("65"))

        click(R.id.modeLayout)
        // Mode value 1 is shown as travel mode.
        view<NumberPicker>(R.id.numberPicker).value = 1
        clickText(activity.getString(R.string.common_ok))
        waitUntil("the mode") { view<TextView>(R.id.modeValueTextView).text.toString() == activity.getString(R.string.device_mode_travel) }

        // a finger on the switch presses it, which is what the screen listens for
        view<View>(R.id.timerSwitch).apply { isPressed = true; performClick(); isPressed = false }
        waitUntil("the timer mode") { controls("TimerModeSwitch").isNotEmpty() }

        click(R.id.summerButton)
        // Summer stores SeasonMode 0, and the screen then shows the 45℃ bath target.
        waitUntil("summer") { StandInServer.device(1001)!!.getInt("SeasonMode") == 0 }
        waitUntil("the bath mode on screen") { view<TextView>(R.id.targetTemperatureTextView).text.toString() == "45℃" }

        click(R.id.switchButton)
        waitUntil("switched off") { view<ImageView>(R.id.switchButton).shows() == R.drawable.ic_device_switch_off }
        // While switched off, the season buttons show the switch-off message instead of sending a
        // command.
        click(R.id.winterButton)
        assertTrue(texts().contains(activity.getString(R.string.device_switch_off_message)))
    }

    @Test
    fun errorReportOpensTheDialogWithItsCode() {
        loginAs("13800000000")
        row("客厅壁挂炉").performClick()
        waitUntil("the device screen") { destination == "deviceFragment" }
        // No fault dialog shows before the report.
        assertFalse(texts().any { it.startsWith("设备故障") })
        StandInServer.report(1001, mapOf("ErrorCode" to 3))
        // ErrorCode 3 is formatted as E3 inside the fault string.
        waitUntil("the error dialog") { texts().contains(activity.getString(R.string.device_error, "E3")) }
    }

    @Test
    fun offlineDeviceScreenOffersTheWayBack() {
        loginAs("13800000000")
        row("卫生间壁挂炉").performClick()
        idle()
        assertTrue(texts().contains(activity.getString(R.string.device_offline_message)))
        clickText(activity.getString(R.string.device_offline_back))
        assertEquals("devicesFragment", destination)
        // Backing out of an offline boiler's screen leaves no Time command sent.
        assertTrue(controls("Time").isEmpty())
    }

    @Test
    fun addMenuOpensTheAddFlowAndTheScanner() {
        loginAs("13800000000")
        click(R.id.addDeviceButton)
        clickText(activity.getString(R.string.devices_add))
        assertEquals("deviceResetFragment", destination)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        click(R.id.addDeviceButton)
        clickText(activity.getString(R.string.devices_scan))
        assertEquals("qrCodeScannerFragment", destination)

        // The system recreates the activity while the menu is open: the sheet comes back, empty.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        click(R.id.addDeviceButton)
        val cancel = activity.getString(R.string.common_cancel)
        // `recreate` rebuilds the activity, as the system would, while the add menu is still open.
        activity.recreate()
        idle()
        // The restored sheet shows its cancel entry but none of its menu items.
        assertTrue(texts().contains(cancel) && !texts().contains(activity.getString(R.string.devices_scan)))
    }
}
