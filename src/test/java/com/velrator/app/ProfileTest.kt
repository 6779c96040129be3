/*
 * Robolectric UI tests for the user's profile tab, run against StandInServer, plus one plain Moshi
 * round-trip test. `profile` signs in the seeded user, waits until both devices are loaded, then
 * opens the tab; the other tests go on from there. Activity results for picking and cropping the
 * avatar are handed back through Robolectric's activity shadow. Submitted forms are checked by the
 * exact body of the last request to their endpoint. The password test runs the whole cycle: change
 * the password, log out and close the WebSocket, then sign in again.
 */
package com.velrator.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coil.request.SuccessResult
import coil.result
import com.squareup.moshi.Moshi
import com.velrator.app.contract.CropImage
import com.velrator.app.data.CompanyInformation
import com.velrator.app.data.Fault
import com.velrator.app.data.Feedback
import com.velrator.app.data.MaintenanceRecord
import com.velrator.app.data.Manual
import com.velrator.app.manager.AccountManager
import com.velrator.app.manager.DeviceManager
import com.velrator.app.server.StandInServer
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class ProfileTest : AppTest() {

    /** The seeded user signed in, its devices loaded, on the Profile tab. */
    private fun profile() {
        launch()
        clickText(activity.getString(R.string.common_disagree))
        click(R.id.termsCheckBox)
        login("123456")
        // Waits for both devices, so device pickers in the fault form have their entries.
        waitUntil("the devices") { DeviceManager.deviceList.size == 2 }
        click(R.id.profileFragment)
    }

    /**
     * Only types and taps; each caller waits for its own outcome.
     */
    private fun login(password: String) {
        type(R.id.accountEditText, "13800000000")
        type(R.id.passwordEditText, password)
        click(R.id.loginButton)
    }

    private fun userInformation() {
        profile()
        // The header row shows the user's nickname and opens the user information screen.
        clickText("张先生")
        assertEquals("userInformationFragment", destination)
    }

    /** The body of the last request to [path] the stand-in received. */
    private fun body(path: String) = StandInServer.requests.last { it.first.endsWith(path) }.second

    @Test
    fun avatarIsPickedCroppedUploadedAndShown() {
        userInformation()
        clickText(activity.getString(R.string.user_information_avatar))
        // Takes the next activity started for a result; here it must be the content picker.
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val picked = Uri.parse("content://media/external/images/media/7")
        // Hands the picked Uri back as the picker's result, which starts the crop.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picked))

        // the system's crop activity, which writes the cropped picture and hands back its Uri
        val crop = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(CropImage.ACTION_CROP, crop.action)
        assertEquals(picked, crop.data)
        // The crop is asked for 300 pixels wide, so a real 300×300 PNG is written to the cache for
        // the upload to read.
        assertEquals(300, crop.getIntExtra("outputX", 0))
        val cropped = File(activity.cacheDir, "cropped.png")
        ImageIO.write(BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", cropped)
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, Intent().setData(Uri.fromFile(cropped)))

        // After the upload, the account's avatar URL points under the server's `/files/` path.
        waitUntil("the new avatar") { AccountManager.user?.avatarUrl?.contains("/files/") == true }
        val url = AccountManager.user!!.avatarUrl!!
        // The modify request carries that same URL.
        assertTrue(body("app/user/modify").contains(url))
        // Coil's result for the image view must be a success loaded from that URL.
        waitUntil("the avatar shown") { (view<ImageView>(R.id.valueImageView).result as? SuccessResult)?.request?.data == url }
    }

    @Test
    fun nicknameIsChangedAndShownInTheHeader() {
        userInformation()
        clickText(activity.getString(R.string.user_information_name))
        type(R.id.editText, "老张")
        click(R.id.okButton)
        // Both the stored user and the screen must show the new nickname.
        waitUntil("the new nickname") { AccountManager.user?.nickName == "老张" && texts().contains("老张") }
        assertTrue(body("app/user/modify").contains("\"nickName\":\"老张\""))
        click(R.id.backButton)
        assertTrue(texts().contains("老张"))
    }

    @Test
    fun passwordChangeRefusesAWrongOldOneAndTheOldOneNoLongerLogsInAfterLogout() {
        userInformation()
        clickText(activity.getString(R.string.change_password_title))
        type(R.id.oldPasswordEditText, "wrong")
        type(R.id.newPasswordEditText, "654321")
        click(R.id.okButton)
        // A wrong old password is refused with the server's message, and the form stays.
        waitUntil("the refusal") { texts().contains("原密码错误") }
        clickText(activity.getString(R.string.common_ok))
        type(R.id.oldPasswordEditText, "123456")
        click(R.id.okButton)
        waitUntil("back to the user information") { destination == "userInformationFragment" }

        // Waits for the socket to open first, so the closed check after logout means something.
        waitUntil("the WebSocket open") { StandInServer.openSockets == 1 }
        click(R.id.logoutButton)
        clickText(activity.getString(R.string.common_ok))
        assertEquals("loginFragment", destination)
        // Logout clears the token and returns to the login screen.
        assertEquals(null, AccountManager.token)
        waitUntil("the WebSocket closed") { StandInServer.openSockets == 0 }

        // The login screen asks about the terms again.
        clickText(activity.getString(R.string.common_disagree))
        click(R.id.termsCheckBox)
        login("123456")
        // The old password is refused; only the new one signs in.
        waitUntil("the refusal") { texts().contains("密码错误") }
        clickText(activity.getString(R.string.common_ok))
        login("654321")
        waitUntil("the device list") { destination == "devicesFragment" }
    }

    @Test
    fun deleteAccountWithoutAContactNumberSaysSo() {
        // StandInServer is given no contact number before the screen loads.
        StandInServer.contact = ""
        userInformation()
        click(R.id.deleteAccountButton)
        waitUntil("the message") { texts().contains("暂未提供电话注销账号，请通过意见反馈注销账号") }
    }

    @Test
    fun contactOpensTheDialerWithTheCompanyNumber() {
        profile()
        clickText(activity.getString(R.string.profile_contact))
        waitUntil("the number") { texts().contains("400-800-1234") }
        clickText(activity.getString(R.string.profile_dial))
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dialer opens with a `tel:` Uri of the number shown, without placing a call.
        assertEquals("tel:400-800-1234", dial.data.toString())
    }

    @Test
    fun faultReportArrivesWithItsFields() {
        profile()
        clickText(activity.getString(R.string.fault_title))
        // Submitting with no device chosen asks for one first and sends nothing.
        click(R.id.submitButton)
        assertTrue("a device is asked for", texts().contains(activity.getString(R.string.fault_device)))
        clickText(activity.getString(R.string.common_ok))
        click(R.id.deviceTextView)
        clickText("卫生间壁挂炉")
        type(R.id.nameEditText, "张三")
        type(R.id.contactEditText, "13800000000")
        type(R.id.contentEditText, "水压低")
        click(R.id.submitButton)
        waitUntil("the success") { texts().contains(activity.getString(R.string.common_submit_success)) }
        // The exact JSON, field order included, of the fault report.
        assertEquals("""{"deviceId":1002,"content":"水压低","name":"张三","contact":"13800000000"}""", body("app/iot/fault"))
        clickText(activity.getString(R.string.common_ok))
        assertEquals("profileFragment", destination)
    }

    @Test
    fun feedbackArrivesWithItsFields() {
        profile()
        clickText(activity.getString(R.string.feedback_title))
        type(R.id.contentEditText, "希望增加定时")
        type(R.id.nameEditText, "张三")
        type(R.id.contactEditText, "13800000000")
        click(R.id.submitButton)
        waitUntil("the success") { texts().contains(activity.getString(R.string.common_submit_success)) }
        // The exact JSON the feedback form sends, with its own field names.
        assertEquals("""{"content":"希望增加定时","userName":"张三","contactWay":"13800000000"}""", body("app/feedback"))
        clickText(activity.getString(R.string.common_ok))
        assertEquals("profileFragment", destination)
    }

    @Test
    fun manualOpensItsContent() {
        profile()
        clickText(activity.getString(R.string.profile_manual))
        waitUntil("the manuals") { texts().contains("故障代码说明") }
        clickText("故障代码说明")
        assertEquals("webFragment", destination)
        assertEquals("故障代码说明", view<TextView>(R.id.titleTextView).text.toString())
        // The manual's content is loaded into the WebView as data rather than fetched from a URL.
        assertTrue(shadowOf(view<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains("E3：水压不足"))
    }

    @Test
    fun aboutShowsTheVersionAndOpensThePrivacyPolicy() {
        profile()
        // the last row, below the fold of the default screen
        view<RecyclerView>(R.id.recyclerView).scrollToPosition(5)
        idle()
        clickText(activity.getString(R.string.about_title))
        // The about screen shows the app name, its version and the ICP line.
        assertTrue(texts().containsAll(listOf("Velrator", "1.0.6", activity.getString(R.string.about_icp))))
        clickText(activity.getString(R.string.about_privacy_policy))
        waitUntil("the web page") { destination == "webFragment" }
        // The privacy policy page is loaded into the WebView as data as well.
        assertTrue(shadowOf(view<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains("<h3>隐私政策</h3>"))
    }

    /** Records whose optional numbers the server sends as JSON null read, and write back, as null. */
    @Test
    fun optionalNumbersMayBeJsonNull() {
        val moshi = Moshi.Builder().build()
        // Reads, writes back and reads again; `assertEquals` compares the two reads with the
        // record type's `equals`.
        fun <T> readAndWriteBack(type: Class<T>, json: String): T {
            val adapter = moshi.adapter(type)
            val read = adapter.fromJson(json)!!
            assertEquals(read, adapter.fromJson(adapter.toJson(read)))
            return read
        }
        assertNull(readAndWriteBack(Manual::class.java, """{"id":null,"sort":null,"title":"说明"}""").sort)
        assertNull(readAndWriteBack(Feedback::class.java, """{"id":null,"content":"好用"}""").id)
        assertNull(readAndWriteBack(CompanyInformation::class.java, """{"id":null,"vendorId":null,"content":"条款"}""").vendorId)
        assertNull(readAndWriteBack(Fault::class.java, """{"id":1,"autoReport":true,"deviceId":null,"vendorId":null}""").deviceId)
        assertNull(readAndWriteBack(MaintenanceRecord::class.java, """{"id":null,"deviceId":null,"vendorId":null,"deviceKey":"a4c138f0e101"}""").deviceId)
    }
}
