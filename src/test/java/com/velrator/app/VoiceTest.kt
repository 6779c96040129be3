/*
 * Tests the voice assistant on a boiler screen, where the test calls the iFlytek engines'
 * listeners directly. command hands the wake-up listener a keyword, waits until the recognizer has
 * a listener, then gives it a JSON result built from slot strings. Replies play on ExoPlayer's
 * thread, so play lets the fake clock and real time both pass. Results are read back from
 * StandInServer (control requests, fetched audio, device state) and from the texts on screen.
 */
package com.velrator.app

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.webkit.WebView
import android.widget.Button
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechRecognizer
import com.iflytek.cloud.VoiceWakeuper
import com.iflytek.cloud.WakeuperResult
import com.velrator.app.server.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class VoiceTest : AppTest() {

    /**
     * Set as the phone's Android ID before launch; authorizePhone and the order check use the same
     * value.
     */
    private val phoneId = "a1b2c3d4e5f60718"
    private val unauthorized = "未授权开通语音控制，请点击确认开通"
    private val prompt = "小诺在，请说出您的指令"

    /**
     * Engines left from an earlier test would still hold that test's listeners, so both getters
     * start null here.
     */
    @Before
    fun quietEngines() {
        // The MSC stand-in keeps its engines in statics for the whole JVM, as the SDK does per process.
        VoiceWakeuper.getWakeuper()?.destroy()
        SpeechRecognizer.getRecognizer()?.destroy()
    }

    /** Boiler 1001's screen, the microphone allowed or not beforehand, on a phone whose Android ID is [phoneId]. */
    private fun deviceScreen(microphone: Boolean = true) {
        val app = RuntimeEnvironment.getApplication()
        // The permission is set before launch, so the app's check when the boiler opens already
        // sees it.
        if (microphone) shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        else shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, phoneId)
        launch()
        clickText(activity.getString(R.string.common_disagree))
        click(R.id.termsCheckBox)
        type(R.id.accountEditText, "13800000000")
        type(R.id.passwordEditText, "123456")
        click(R.id.loginButton)
        waitUntil("the device list") { destination == "devicesFragment" && texts().contains("客厅壁挂炉") }
        clickText("客厅壁挂炉")
    }

    /** Lets the fake clock run as well, so ExoPlayer's thread plays the reply to its end. */
    private fun play(what: String, done: () -> Boolean) {
        // The 10-second limit is real time, since the fake clock moves only through idleFor; each
        // turn advances it 50 ms and sleeps 20 ms for the player thread.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; screen: ${texts()}")
            Thread.sleep(20)
        }
    }

    /** Says the wake word, waits for the prompt to play, then hands the recognizer a result of these slots. */
    private fun command(score: Int, vararg slots: String) {
        VoiceWakeuper.getWakeuper()!!.listener!!.onResult(WakeuperResult("{\"keyword\":\"小诺小诺\"}"))
        // The recognizer gets a listener only when the app starts listening, after the prompt has
        // played.
        play("the prompt") { SpeechRecognizer.getRecognizer()?.listener != null }
        // For command(80, slot("<switchOn>", 1, "开机")) this is
        // {"sn":1,"ls":true,"bg":0,"ed":0,"sc":80,"ws":[{"bg":0,"slot":"<switchOn>","cw":[{"id":1,"sc":80,"w":"开机"}]}]},
        // passed as the last result.
        val json = """{"sn":1,"ls":true,"bg":0,"ed":0,"sc":$score,"ws":[${slots.joinToString(",")}]}"""
        SpeechRecognizer.getRecognizer()!!.listener!!.onResult(RecognizerResult(json), true)
        idle()
    }

    private fun slot(slot: String, id: Int, word: String) = """{"bg":0,"slot":"$slot","cw":[{"id":$id,"sc":80,"w":"$word"}]}"""

    /** Waits for the reply to end, the sheet to close and the wake word to be listened for again. */
    private fun backToListening() = play("the assistant listening again") {
        // Done once the recognizer has no listener and no text starting with the assistant's name
        // or the status reply is left on screen.
        SpeechRecognizer.getRecognizer()?.listener == null && !texts().any { it.startsWith("小诺") || it.startsWith("壁挂炉当前") }
    }

    /**
     * Bodies of control requests that name the key in quotes, such as "Switch".
     */
    private fun controls(key: String): List<String> =
        StandInServer.requests.filter { it.first.endsWith("app/iot/control") && it.second.contains("\"$key\"") }.map { it.second }

    /**
     * True once the app has requested that audio file from the server.
     */
    private fun audio(name: String) = StandInServer.requests.any { it.first == "/app-assets/audio/$name" }

    @Test
    fun wakeUpThenTurnOnSendsTheSwitchAndUnbindByVoiceLeavesTheDevice() {
        StandInServer.authorizePhone(phoneId)
        deviceScreen()
        waitUntil("the wake-up listener") { VoiceWakeuper.getWakeuper()?.listener != null }
        assertTrue(texts().contains("唤醒语音助手请说“小诺小诺”"))

        command(80, slot("<switchOn>", 1, "开机"))
        assertTrue(audio("reply.wav"))
        assertTrue(texts().contains("开机"))
        waitUntil("the switch command") { controls("Switch").isNotEmpty() }
        // single() also fails if the switch was sent more than once.
        assertTrue(controls("Switch").single().contains("\"Switch\":true"))
        backToListening()
        assertTrue(audio("switch_on.wav"))

        command(80, slot("<unbind>", 1, "解绑设备"))
        assertTrue(texts().contains("好的，已为您解绑设备，请注意解绑后需要重新配网成功才能唤醒小诺哦"))
        // Waits with play so the fake clock runs while the reply plays; the list must then show
        // the other boiler and not the unbound one.
        play("the device list") { destination == "devicesFragment" && texts().contains("卫生间壁挂炉") }
        assertFalse(texts().contains("客厅壁挂炉"))
    }

    @Test
    fun lowScoreIsNoMatchAndOnlyATemperatureInRangeIsSent() {
        StandInServer.authorizePhone(phoneId)
        deviceScreen()
        waitUntil("the wake-up listener") { VoiceWakeuper.getWakeuper()?.listener != null }

        // A score of 20 counts as no match even though the slot is a valid switchOff.
        command(20, slot("<switchOff>", 0, "关机"))
        assertTrue(texts().contains("小诺没有听懂，请重新唤醒小诺吧"))
        backToListening()
        assertTrue(audio("unrecognized.wav") && controls("Switch").isEmpty())

        command(80, slot("<intFunc>", 11, "采暖温度"), slot("<int>", 50, "五十度"))
        assertTrue(texts().contains("采暖温度50"))
        // The server's copy of device 1001 confirms that 50 arrived.
        waitUntil("the new target") { StandInServer.device(1001)!!.getInt("HeatingTargetTemperature") == 50 }
        backToListening()

        command(80, slot("<intFunc>", 11, "采暖温度"), slot("<int>", 90, "九十度"))
        assertTrue(texts().any { it.startsWith("小诺提醒您，温度设置不能") })
        backToListening()
        assertTrue(audio("temperature_out_of_range.wav"))
        // Only the command for 50 reached the server; 90 was stopped in the app.
        assertEquals(1, controls("HeatingTargetTemperature").size)

        command(80, slot("<intPre>", 1, "查询"), slot("<intFunc>", 11, "采暖温度"))
        assertTrue(texts().contains("壁挂炉当前采暖温度为58℃"))
    }

    @Test
    fun refusedMicrophoneIsExplainedAndNothingStarts() {
        deviceScreen(microphone = false)
        // With the permission denied beforehand, the screen asks for it on opening; the test
        // answers that request with a denial.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions.single())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertTrue(texts().contains("未允许麦克风权限，无法使用语音控制"))
        // With no microphone, the app never asks the server whether the phone is authorized.
        assertFalse(StandInServer.requests.any { it.first.contains("authorization/check") })
    }

    @Test
    fun unauthorizedPhoneActivatesWithOneOfTheDevicesAuthorizations() {
        // Gives boiler 1001 one authorization to hand out, so the phone can activate without
        // buying.
        StandInServer.raiseAuthorizationLimit(1001, 1)
        deviceScreen()
        waitUntil("the authorization answer") { texts().contains(unauthorized) }
        // While the phone is unauthorized, the app never creates the wake-word engine.
        assertNull(VoiceWakeuper.getWakeuper())

        click(R.id.enogateTextView)
        assertEquals("voiceAssistantSettingsFragment", destination)
        waitUntil("the button") { view<Button>(R.id.button).text == "未授权开通语音控制，点击确认开通" }
        assertTrue(texts().contains("剩余授权次数：1"))
        assertTrue(shadowOf(view<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains("语音控制服务条款"))
        click(R.id.button)
        clickText(activity.getString(R.string.common_agree))
        waitUntil("the authorization") { view<Button>(R.id.button).text == "已授权开通语音控制" }
        // Activating spends the single authorization and disables the button.
        assertTrue(texts().contains("剩余授权次数：0") && !view<Button>(R.id.button).isEnabled)

        activity.onBackPressedDispatcher.onBackPressed()
        // Back on the boiler screen the phone is authorized, and wake-word listening starts.
        waitUntil("the wake-up listener") { VoiceWakeuper.getWakeuper()?.listener != null }
    }

    @Test
    fun buyingCreatesAnOrderThatStaysUnpaid() {
        deviceScreen()
        waitUntil("the authorization answer") { texts().contains(unauthorized) }
        click(R.id.enogateTextView)
        // With no authorization left on the boiler, the button offers to buy one instead.
        waitUntil("the button") { view<Button>(R.id.button).text == activity.getString(R.string.voice_assistant_settings_bug) }
        click(R.id.button)
        clickText(activity.getString(R.string.common_agree))
        waitUntil("the order") { StandInServer.requests.any { it.first.endsWith("create-order") && it.second.contains(phoneId) } }

        // WeChat is not installed, so the order is never paid and the phone stays unauthorized.
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil("the authorization answer") { texts().contains(unauthorized) }
        assertNull(VoiceWakeuper.getWakeuper())
    }
}
