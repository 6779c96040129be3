/*
 * Drives MainActivity's account screens against StandInServer under a Chinese locale: country
 * choice, the user agreement, verification codes, logging in by password, by code and as a
 * distributor, registering, resetting a password, and restoring a stored session. Each test starts
 * at the terms dialog, which loginScreen handles before anything else. Answers from the server
 * arrive off the main thread. Tests therefore poll with waitUntil on the screen texts, the
 * destination or StandInServer's records, rather than asserting right after a click. Verification
 * codes are read back from StandInServer.code by country code and phone.
 */
package com.velrator.app

import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import com.velrator.app.manager.AccountManager
import com.velrator.app.manager.DeviceManager
import com.velrator.app.server.StandInServer
import com.velrator.app.util.StorageUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class AccountTest : AppTest() {

    /**
     * The seeded account most tests use; "123456" logs it in. The code lookups use "86" without
     * choosing a country first.
     */
    private val phone = "13800000000"

    /** The login screen with the terms accepted, as a user who read them. */
    private fun loginScreen() {
        launch()
        clickText(activity.getString(R.string.common_disagree))
        click(R.id.termsCheckBox)
    }

    private fun login(account: String, password: String) {
        type(R.id.accountEditText, account)
        type(R.id.passwordEditText, password)
        click(R.id.loginButton)
    }

    @Test
    fun countrySelectorSearchesAndHandsTheChoiceBack() {
        loginScreen()
        click(R.id.countryTextView)
        assertEquals("countrySelectorFragment", destination)
        // The wait keys on a row that must vanish rather than on a count, because the filtered
        // list is applied asynchronously.
        type(R.id.searchEditText, "germ")
        // the list diffs off the main thread
        waitUntil("the filtered list") { !texts().contains("中国") }
        clickText("德国")
        assertEquals("loginFragment", destination)
        // The choice comes back to the login screen as +code(name) and is also kept in
        // StorageUtil.country.
        assertEquals("+49(德国)", view<TextView>(R.id.countryTextView).text.toString())
        assertEquals("49", StorageUtil.country?.code)
    }

    @Test
    fun termsDialogOpensTheUserAgreementFromTheServer() {
        launch()
        clickLink(activity.getString(R.string.terms_user_agreement))
        waitUntil("the web page") { destination == "webFragment" }
        assertEquals(activity.getString(R.string.about_user_agreement), view<TextView>(R.id.titleTextView).text.toString())
        // The agreement is loaded as data with a base URL, so the check reads the HTML the WebView
        // shadow recorded rather than a URL.
        assertTrue(shadowOf(view<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains("<h3>用户协议</h3>"))
    }

    @Test
    fun codeButtonSendsTheCodeAndCountsDownOrShowsTheRefusal() {
        loginScreen()
        click(R.id.loginMethodButton)
        click(R.id.codeButton)
        // With no account typed, the refusal text shows in a dialog. That dialog must be dismissed
        // before the field can be typed into.
        waitUntil("the refusal") { texts().contains("参数错误：缺少 account") }
        clickText(activity.getString(R.string.common_ok))

        type(R.id.accountEditText, phone)
        click(R.id.codeButton)
        // A disabled button marks the countdown. By then the server holds a code for the number,
        // and the label ends with the seconds suffix.
        waitUntil("the countdown") { !view<Button>(R.id.codeButton).isEnabled }
        assertTrue(StandInServer.code("86", phone) != null)
        assertTrue(view<Button>(R.id.codeButton).text.endsWith("秒后重新获取"))
    }

    @Test
    fun loginByPasswordOpensTheDevicesAfterAWrongPasswordIsRefused() {
        loginScreen()
        // A wrong password keeps the user on the login screen behind a refusal dialog. The second
        // try works only after that dialog is dismissed.
        login(phone, "wrong")
        waitUntil("the refusal") { texts().contains("密码错误") }
        clickText(activity.getString(R.string.common_ok))

        login(phone, "123456")
        waitUntil("the device list") { destination == "devicesFragment" }
        assertEquals("张先生", AccountManager.user?.nickName)
        // The user arrives with the login, but the device rows load afterwards, hence a second
        // wait.
        waitUntil("the devices") { texts().containsAll(listOf("客厅壁挂炉", "卫生间壁挂炉")) }
    }

    @Test
    fun loginByCodeTakesTheCodeOnce() {
        loginScreen()
        click(R.id.loginMethodButton)
        type(R.id.accountEditText, phone)
        click(R.id.codeButton)
        waitUntil("the code") { StandInServer.code("86", phone) != null }
        type(R.id.codeEditText, StandInServer.code("86", phone)!!)
        click(R.id.loginButton)
        waitUntil("the device list") { destination == "devicesFragment" }
        assertEquals(AccountManager.Type.USER, AccountManager.type)
    }

    @Test
    fun registerCatchesAMismatchThenLogsTheNewAccountIn() {
        loginScreen()
        click(R.id.registerButton)
        assertEquals("registerFragment", destination)
        type(R.id.accountEditText, "13700000000")
        click(R.id.codeButton)
        waitUntil("the code") { StandInServer.code("86", "13700000000") != null }
        type(R.id.codeEditText, StandInServer.code("86", "13700000000")!!)
        type(R.id.passwordEditText, "abc123")
        type(R.id.confirmPasswordEditText, "abc124")
        click(R.id.submitButton)
        // No wait is needed: the mismatch is caught before any request goes out, so no request
        // path contains "register".
        assertTrue(texts().contains(activity.getString(R.string.common_password_mismatches)))
        assertFalse(StandInServer.requests.any { it.first.contains("register") })
        clickText(activity.getString(R.string.common_ok))

        type(R.id.confirmPasswordEditText, "abc123")
        click(R.id.submitButton)
        waitUntil("the device list") { destination == "devicesFragment" }
        // Registering logs the new account straight in, with the phone number that was typed.
        assertEquals("13700000000", AccountManager.user?.phone)
    }

    @Test
    fun resetPasswordThenTheNewOneLogsIn() {
        loginScreen()
        click(R.id.forgotPasswordButton)
        assertEquals("resetPasswordFragment", destination)
        type(R.id.accountEditText, phone)
        click(R.id.codeButton)
        waitUntil("the code") { StandInServer.code("86", phone) != null }
        type(R.id.codeEditText, StandInServer.code("86", phone)!!)
        type(R.id.newPasswordEditText, "654321")
        type(R.id.confirmPasswordEditText, "654321")
        click(R.id.submitButton)
        waitUntil("the success message") { texts().contains(activity.getString(R.string.reset_password_success)) }
        clickText(activity.getString(R.string.common_ok))
        // Dismissing the success message returns to the login screen, where the new password is
        // then tried.
        assertEquals("loginFragment", destination)

        login(phone, "654321")
        waitUntil("the device list") { destination == "devicesFragment" }
    }

    @Test
    fun distributorLoginOpensTheDevicesInDistributorMode() {
        loginScreen()
        click(R.id.distributorLoginButton)
        assertEquals("distributorLoginFragment", destination)
        type(R.id.accountEditText, "dealer")
        type(R.id.passwordEditText, "123456")
        click(R.id.loginButton)
        waitUntil("the device list") { destination == "devicesFragment" }
        assertEquals(AccountManager.Type.DISTRIBUTOR, AccountManager.type)
        // Distributor mode hides the add-device button.
        assertFalse(activity.findViewById<android.view.View>(R.id.addDeviceButton)!!.isShown)
    }

    @Test
    fun storedTokenRestoresTheSessionAndAnExpiredOneLeadsToLogin() {
        loginScreen()
        login(phone, "123456")
        waitUntil("the device list") { destination == "devicesFragment" }
        activity.finish()
        // Closing the WebSocket and clearing the device list leaves only what is stored, so the
        // next onCreate behaves like a fresh start.
        stopSession()

        // the next start of the app, with the token stored
        RuntimeEnvironment.getApplication().onCreate()
        waitUntil("the devices") { DeviceManager.deviceList.size == 2 }
        waitUntil("the WebSocket") { StandInServer.requests.any { it.first.contains("fireplace-websocket/${AccountManager.token}") } }
        launch()
        assertEquals("devicesFragment", destination)
        activity.finish()
        stopSession()

        // With a token the server does not know, start-up clears the stored token. The next launch
        // then opens at the login screen.
        StorageUtil.token = "expired"
        RuntimeEnvironment.getApplication().onCreate()
        waitUntil("the token cleared") { StorageUtil.token == null }
        launch()
        assertEquals("loginFragment", destination)
    }
}
