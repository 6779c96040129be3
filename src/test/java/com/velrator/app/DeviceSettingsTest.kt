/*
 * Robolectric UI tests for a boiler's timers and settings screens, run against StandInServer. Each
 * test signs in through the login screen, opens one boiler with `open`, and acts through the
 * views. It then waits until StandInServer has recorded the matching request or stored the new
 * device state. Some tests push a REPORT or change online state on StandInServer and wait for the
 * screen to follow. `login` must run before `open`, because `open` looks for the boiler on the
 * device list that `login` waits for. StandInServer's request log builds up over a test, so checks
 * either count matches or compare against a count taken earlier.
 */
package com.velrator.app

import android.os.Looper
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.materialswitch.MaterialSwitch
import com.velrator.app.manager.DeviceManager
import com.velrator.app.server.StandInServer
import java.time.Duration
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// Tall enough that every row of the longest lists is laid out and shown
@Config(qualifiers = "zh-rCN-h2000dp")
class DeviceSettingsTest : AppTest() {

    /**
     * Dismisses the terms prompt, ticks the terms box, signs in with the given phone and blocks
     * until the device list is the destination. The shared-user test passes the second account's
     * number; every other test uses the default.
     */
    private fun login(phone: String = "13800000000") {
        launch()
        clickText(activity.getString(R.string.common_disagree))
        click(R.id.termsCheckBox)
        type(R.id.accountEditText, phone)
        type(R.id.passwordEditText, "123456")
        click(R.id.loginButton)
        waitUntil("the device list") { destination == "devicesFragment" }
    }

    /** The device screen of [name], then its settings button or its timer row. */
    private fun open(name: String, button: Int) {
        // The list fills in asynchronously after login, so this waits for the row before tapping
        // it.
        waitUntil("the device $name") { texts().contains(name) }
        clickText(name)
        click(button)
    }

    private fun string(id: Int) = activity.getString(id)

    /**
     * Counts control requests whose body contains the given text. Callers pass a JSON fragment
     * such as `"Reset":true` or compare against an earlier count.
     */
    private fun controls(what: String) = StandInServer.requests.count { it.first.endsWith("app/iot/control") && it.second.contains(what) }

    /** The switch of the timer row showing [time]; rows are the list's children. */
    private fun timerSwitch(time: String): MaterialSwitch {
        // Only rows the RecyclerView has laid out are its children, which is why the class asks
        // for a tall screen. `first` throws if no laid-out row shows the time.
        val list = view<RecyclerView>(R.id.recyclerView)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.timeTextView)!!.text.toString() == time }
        return row.findViewById(R.id.timerSwitch)!!
    }

    private fun toggle(switch: MaterialSwitch) {
        // The adapters take only the user's own presses, not rebinds.
        switch.isPressed = true
        // `idle` runs the main-looper work the click posted, so the adapter has reacted before the
        // caller asserts.
        switch.performClick()
        idle()
    }

    /**
     * Reads the JSON object StandInServer holds under the key for that device. `!!` fails the test
     * if the device id is unknown.
     */
    private fun timer(deviceId: Long, key: String) = StandInServer.device(deviceId)!!.getJSONObject(key)

    @Test
    fun timerSwitchSendsTheCommandWithAWaitAndTheListFollowsTheReport() {
        login()
        open("客厅壁挂炉", R.id.timerLayout)
        assertEquals("deviceTimersFragment", destination)
        assertTrue(texts().containsAll(listOf("06:00-08:30", "11:00-13:00", "17:30-22:00", "22:00-23:59", "55℃")))
        // Starts from a known state: the second timer row is off before the toggle.
        assertFalse(timerSwitch("11:00-13:00").isChecked)

        toggle(timerSwitch("11:00-13:00"))
        // The wait indicator appears as soon as the command is sent, before any answer.
        assertTrue(texts().contains(string(R.string.common_please_wait)))
        // Polls StandInServer's stored timer until the command's Flag 1 arrives. StartHour 11
        // shows the whole timer was sent, not only the flag.
        waitUntil("the timer on") { timer(1001, "Timer4_2").getInt("Flag") == 1 }
        assertEquals(11, timer(1001, "Timer4_2").getInt("StartHour"))
        // Advances the main looper's clock by 500 ms without real waiting, after which the wait
        // indicator must be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(texts().contains(string(R.string.common_please_wait)))

        // a change at the boiler itself reaches the list through the REPORT
        StandInServer.report(1001, mapOf("Timer4_1" to mapOf("Flag" to 0)))
        waitUntil("the first timer off") { !timerSwitch("06:00-08:30").isChecked }
    }

    @Test
    fun hourlyTimersShowTheThreeBytesAndATogglePacksThemBack() {
        // Boiler 1002 is brought online and given a state by a REPORT, so its timers screen opens
        // instead of the offline guard.
        StandInServer.setOnline(1002, true)
        StandInServer.report(1002, mapOf("Switch" to true, "SeasonMode" to 1, "WaterFlowSwitch" to true))
        login()
        open("卫生间壁挂炉", R.id.timerLayout)
        // Byte1 3 and Byte3 240: hours 6, 7 and 16 to 19, most significant bit first
        val on = (0 until 24).filter { timerSwitch("${it}时").isChecked }
        assertEquals(listOf(6, 7, 16, 17, 18, 19), on)

        // Turning on hour 0 sets the most significant bit of Byte1: 3 + 128 = 131. Byte2 stays 0
        // and Byte3 stays 240.
        toggle(timerSwitch("0时"))
        waitUntil("the new flags") { timer(1002, "Timer24").getInt("Byte1") == 131 }
        assertEquals(0, timer(1002, "Timer24").getInt("Byte2"))
        assertEquals(240, timer(1002, "Timer24").getInt("Byte3"))
    }

    @Test
    fun timerEditorSavesTheTemperatureAndReturnsToTheList() {
        login()
        open("客厅壁挂炉", R.id.timerLayout)
        clickText("06:00-08:30")
        assertEquals("deviceTimerEditorFragment", destination)
        // The editor opens on the first timer: start, end and its current 60℃.
        assertTrue(texts().containsAll(listOf("06:00", "08:30", "60℃")))

        clickText(string(R.string.device_temperature))
        // The picker holds the temperature minus 30, so value 40 picks 70℃.
        view<NumberPicker>(R.id.numberPicker).value = 70 - 30
        click(R.id.okButton)
        waitUntil("the picked temperature") { texts().contains("70℃") }
        click(R.id.saveButton)
        assertEquals("deviceTimersFragment", destination)
        waitUntil("the saved timer") { timer(1001, "Timer4_1").getInt("Temperature") == 70 }
        // EndMinute still 30 from the 08:30 end shows the save sends the whole timer, not only the
        // changed temperature.
        assertEquals(30, timer(1001, "Timer4_1").getInt("EndMinute"))
        waitUntil("the list following") { texts().contains("70℃") }

        // Gone offline meanwhile: the save is refused and the editor stays under the offline dialog.
        clickText("06:00-08:30")
        // Waits until DeviceManager has seen the boiler go offline, so the save meets the offline
        // check rather than racing it.
        StandInServer.setOnline(1001, false)
        waitUntil("the boiler offline") { !DeviceManager.getDevice(1001)!!.online }
        click(R.id.saveButton)
        assertEquals("deviceTimerEditorFragment", destination)
        assertTrue(texts().contains(string(R.string.device_offline_message)))
    }

    @Test
    fun ownerResetsAndCalibratesTimeOnlyWhileOnline() {
        login()
        open("客厅壁挂炉", R.id.deviceSettingsButton)
        assertEquals("deviceSettingsFragment", destination)
        // An owner sees all five entries; the shared-user test checks that two of them are hidden.
        assertTrue(texts().containsAll(listOf(R.string.device_information_title, R.string.device_share_title,
            R.string.parameter_settings, R.string.device_reset_title, R.string.time_calibration_title).map(::string)))

        clickText(string(R.string.device_reset_title))
        assertTrue(texts().contains(string(R.string.device_settings_reset_message)))
        click(R.id.okButton)
        // Confirming the reset dialog sends exactly one control carrying Reset true.
        waitUntil("the reset") { controls("\"Reset\":true") == 1 }

        // Baseline for Time commands already sent, so the check below counts only the one the
        // calibration row adds.
        val times = controls("\"Time\"")
        clickText(string(R.string.time_calibration_title))
        waitUntil("the time") { controls("\"Time\"") == times + 1 }
        // The sent Hour is compared with the test machine's local clock.
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), StandInServer.device(1001)!!.getJSONObject("Time").getInt("Hour"))

        StandInServer.setOnline(1001, false)
        waitUntil("the device offline") { DeviceManager.getDevice(1001)?.online == false }
        // Offline, the calibration row shows the offline dialog and the Time count stays at the
        // earlier value.
        clickText(string(R.string.time_calibration_title))
        assertTrue(texts().contains(string(R.string.device_offline_title)))
        assertEquals(times + 1, controls("\"Time\""))
    }

    @Test
    fun sharedUserGetsOnlyTheInformationAndCannotEditIt() {
        // StandInServer shares boiler 1001 with user 2 before that account signs in.
        StandInServer.share(1001, 2, true)
        login("13900000000")
        open("客厅壁挂炉", R.id.deviceSettingsButton)
        assertTrue(texts().contains(string(R.string.device_information_title)))
        assertFalse(texts().contains(string(R.string.device_share_title)))
        assertFalse(texts().contains(string(R.string.device_reset_title)))

        clickText(string(R.string.device_information_title))
        clickText(string(R.string.common_device_nickname))
        assertTrue(texts().contains(string(R.string.device_access_message)))
        // The nickname tap shows the access message, and no modify request is made.
        assertFalse(StandInServer.requests.any { it.first.contains("app/iot/modify") })
    }

    @Test
    fun informationEditsTheNicknameAndKeepsTheMacReadOnly() {
        login()
        open("客厅壁挂炉", R.id.deviceSettingsButton)
        clickText(string(R.string.device_information_title))
        assertTrue(texts().containsAll(listOf("客厅壁挂炉", "上海市浦东新区世纪大道100号", "A4C138F0E101")))

        // Tapping the MAC opens no editor, since no OK button appears.
        clickText("A4C138F0E101")
        assertFalse(texts().contains(string(R.string.common_ok)))

        clickText("客厅壁挂炉")
        // The editor is prefilled with the current nickname before it is replaced.
        assertEquals("客厅壁挂炉", view<TextView>(R.id.editText).text.toString())
        type(R.id.editText, "主卧壁挂炉")
        click(R.id.okButton)
        waitUntil("the new nickname") { texts().contains("主卧壁挂炉") }
        assertTrue(StandInServer.requests.any { it.first.contains("app/iot/modify") && it.second.contains("主卧壁挂炉") })
    }

    @Test
    fun shareShowsTheCodeForTheChosenAccessAndPollsAndCancelsUsers() {
        login()
        open("客厅壁挂炉", R.id.deviceSettingsButton)
        clickText(string(R.string.device_share_title))
        // Counts share-code requests made for the given readOnly flag.
        fun codes(readOnly: Boolean) = StandInServer.requests.count { it.first.contains("createShareCode") && it.second.contains("\"readOnly\":$readOnly") }
        // Opening the share screen asks for a control code first and shows it as a QR drawable.
        waitUntil("the control code") { codes(false) == 1 && view<ImageView>(R.id.qrCodeImageView).drawable != null }
        click(R.id.readButton)
        waitUntil("the read code") { codes(true) == 1 }
        // The users heading stays hidden until someone has bound through a code.
        assertFalse(texts().contains(string(R.string.device_share_users)))

        // Binding user 2 on StandInServer is found by the screen's polling, not by any action in
        // the test.
        StandInServer.share(1001, 2, false)
        waitUntil("the polled user") { texts().containsAll(listOf("李女士", string(R.string.device_share_control))) }
        click(R.id.cancelButton)
        waitUntil("the share cancelled") { !texts().contains("李女士") }
        // Cancelling the row sends unbindByUser with that user's id.
        assertTrue(StandInServer.requests.any { it.first.contains("unbindByUser") && it.second.contains("userId=2") })
        activity.onBackPressedDispatcher.onBackPressed()
    }

    @Test
    fun parameterSettingsShowTheTslParametersWithCurrentValues() {
        login()
        open("客厅壁挂炉", R.id.deviceSettingsButton)
        clickText(string(R.string.parameter_settings))
        waitUntil("the parameters") { texts().contains("系统水压") }
        // Every value shown, including 1.5 bar and 50 %, comes from the TSL parameters with the
        // device's current state.
        assertTrue(texts().containsAll(listOf("1.5 bar", "12.8 m³", "采暖+生活热水", "断开", "50 %")))
        // controls belong to the device screen, not to this list
        assertFalse(texts().contains("采暖设定温度"))

        // A WaterPressure of 18 is shown as 1.8 bar, so the raw value is divided by 10.
        StandInServer.report(1001, mapOf("WaterPressure" to 18))
        waitUntil("the refresh") { texts().contains("1.8 bar") }
        activity.onBackPressedDispatcher.onBackPressed()
    }

    @Test
    fun unbindAfterConfirmLeavesTheListWithoutTheDevice() {
        login()
        open("客厅壁挂炉", R.id.deviceSettingsButton)
        click(R.id.unbindButton)
        assertTrue(texts().contains(string(R.string.device_settings_unbind_message)))
        click(R.id.okButton)
        waitUntil("the device list") { destination == "devicesFragment" }
        // Waits for the other boiler to be listed, so the absence check below runs on a loaded
        // list rather than an empty one.
        waitUntil("the list") { texts().contains("卫生间壁挂炉") }
        assertFalse(texts().contains("客厅壁挂炉"))
    }
}
