/*
 * Robolectric UI tests for the distributor side of the app, run against StandInServer. Each test
 * signs in through the distributor login and waits for the device list; most then go to the
 * profile tab. They cover the device list, associated devices, faults and their new-fault dot,
 * maintenance records, and the read-only distributor information. Some steps act outside the UI,
 * through `ApiClient` or by provisioning devices on StandInServer, to stand in for another phone.
 * Results are checked on screen and by reading the last request body sent to an endpoint.
 */
package com.velrator.app

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velrator.app.api.ApiClient
import com.velrator.app.server.StandInServer
import com.velrator.app.util.StorageUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class DistributorTest : AppTest() {

    /** The seeded distributor signed in, on its device list. */
    private fun dealer() {
        launch()
        clickText(activity.getString(R.string.common_disagree))
        click(R.id.termsCheckBox)
        // Switches the login screen to the distributor form before the account fields are filled.
        click(R.id.distributorLoginButton)
        type(R.id.accountEditText, "dealer")
        type(R.id.passwordEditText, "123456")
        click(R.id.loginButton)
        waitUntil("the device list") { destination == "devicesFragment" }
    }

    private fun dealerProfile() {
        dealer()
        click(R.id.profileFragment)
    }

    /**
     * True only when `view(id)` returns without throwing, so a missing view counts as not shown.
     */
    private fun shows(id: Int) = runCatching { view<View>(id) }.isSuccess

    /** Lets answers already asked for arrive, for a check that nothing changes. */
    private fun settle() = repeat(25) { idle(); Thread.sleep(20) }

    /** Back on the associated devices (the editor's fields hold the same texts). */
    private fun inList() = destination == "associateDevicesFragment"

    /**
     * Throws if no request to the path was recorded.
     */
    private fun body(path: String) = StandInServer.requests.last { it.first.endsWith(path) }.second

    /** What the list does at the end of a pull: the listener SwipeRefreshLayout calls. */
    private fun pullToRefresh() {
        // The listener is private in SwipeRefreshLayout, so it is read by reflection and called
        // directly.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(view<SwipeRefreshLayout>(R.id.swipeRefreshLayout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun devicesAreListedWithoutSwitchesAndPullToRefreshLoadsANewOne() {
        dealer()
        waitUntil("the devices") { texts().containsAll(listOf("A4C138F0E101", "A4C138F0E102")) }
        // Distributor rows carry no power switch.
        assertFalse(shows(R.id.switchButton))

        // another phone of the distributor associates a third boiler
        StandInServer.provision("p11velr", "a4c138f0e103", "AUTH1003")
        // The association is made through `ApiClient` in `runBlocking`, not through the UI, so
        // only the pull below can bring it onto the list.
        runBlocking { ApiClient.addDistributorDevice("p11velr", "a4c138f0e103", "", "", "", "", "") }
        pullToRefresh()
        // The provisioned lowercase name is listed as the uppercase MAC A4C138F0E103.
        waitUntil("the new device") { texts().contains("A4C138F0E103") }
    }

    @Test
    fun associatedDeviceIsRefusedWhenUnknownThenAddedEditedAndDeleted() {
        StandInServer.provision("p11velr", "a4c138f0e103", "AUTH1003")
        dealerProfile()
        clickText(activity.getString(R.string.associated_devices_title))
        waitUntil("the list") { texts().contains("上海市浦东新区世纪大道100号 客厅") }
        click(R.id.addDeviceButton)
        // A new association has no delete button.
        assertFalse(shows(R.id.deleteButton))
        type(R.id.deviceMacEditText, "A4:C1:38:F0:E1:09")
        type(R.id.installAddressEditText, "上海市徐汇区漕溪北路1号")
        click(R.id.installTimeTextView)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months start at 0, so month 0 ends up as 01 in the relate body.
            updateDate(2025, 0, 20)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        type(R.id.contactNameEditText, "赵女士")
        type(R.id.contactNumberEditText, "13700000000")
        type(R.id.contactAddressEditText, "上海市徐汇区")
        click(R.id.submitButton)
        // The unknown MAC ending 09 is refused with StandInServer's message, and the form stays
        // open for correction.
        waitUntil("the refusal") { texts().contains("设备不存在，请核对产品标识和设备标识") }
        clickText(activity.getString(R.string.common_ok))
        // Typed with colons, the MAC is sent as deviceName a4c138f0e103: lowercase, colons
        // removed.
        type(R.id.deviceMacEditText, "A4:C1:38:F0:E1:03")
        click(R.id.submitButton)
        waitUntil("the list") { inList() && texts().contains("上海市徐汇区漕溪北路1号") }
        val relate = body("vendor/iot/device/relate")
        // The body is passed as the assertion's message, so a failure prints what was sent.
        assertTrue(relate, relate.contains(""""deviceName":"a4c138f0e103","installAddress":"上海市徐汇区漕溪北路1号","installTime":"2025-01-20""""))

        clickText("上海市徐汇区漕溪北路1号")
        // The editor shows the stored device name back as the uppercase MAC.
        assertEquals("A4C138F0E103", view<EditText>(R.id.deviceMacEditText).text.toString())
        type(R.id.contactNameEditText, "钱先生")
        click(R.id.submitButton)
        waitUntil("the edited row") { inList() && texts().contains("钱先生") }

        clickText("上海市徐汇区漕溪北路1号")
        click(R.id.deleteButton)
        assertTrue(texts().contains(activity.getString(R.string.associate_device_delete_message)))
        clickText(activity.getString(R.string.common_ok))
        // The delete confirmation leads back to the list without the row, and the earlier
        // association remains.
        waitUntil("the list without it") { inList() && !texts().contains("上海市徐汇区漕溪北路1号") }
        assertTrue(texts().contains("上海市浦东新区世纪大道100号 客厅"))
    }

    @Test
    fun newFaultLightsTheDotAndOpeningTheListClearsIt() {
        dealerProfile()
        assertTrue(texts().contains("华东暖通服务中心"))
        // The dot appears once the fault check finds a fault newer than any seen.
        waitUntil("the new-fault dot") { shows(R.id.redDotView) }
        clickText(activity.getString(R.string.faults_title))
        waitUntil("the faults") { texts().contains("用户报修(采暖时有异响)") }
        val faults = texts()
        assertTrue("newest first", faults.indexOf("用户报修(采暖时有异响)") < faults.indexOf("设备上报(E1 点火失败)"))
        // Opening the faults list stores the newest fault's id as the last one seen.
        assertEquals(302L, StorageUtil.latestFaultId)

        click(R.id.backButton)
        // Waits for the third fault-list request, the check made on returning to the profile,
        // before looking at the dot.
        waitUntil("the faults checked again") { StandInServer.requests.count { it.first.endsWith("vendor/iot/fault/list") } == 3 }
        settle()
        assertFalse(shows(R.id.redDotView))
    }

    @Test
    fun maintenanceRecordAddedAppearsInTheList() {
        dealerProfile()
        clickText(activity.getString(R.string.maintenance_records_title))
        waitUntil("the records") { texts().contains("更换点火针，清洗热交换器，试机正常") }
        click(R.id.addButton)
        click(R.id.deviceTextView)
        waitUntil("the devices") { texts().contains("客厅壁挂炉") }
        clickText("客厅壁挂炉")
        type(R.id.nameEditText, "李师傅")
        type(R.id.contentEditText, "清洗过滤网")
        click(R.id.submitButton)
        waitUntil("the new record") { destination == "maintenanceRecordsFragment" && texts().contains("清洗过滤网") }
        // The exact JSON, field order included, that adding a record sends.
        assertEquals("""{"deviceId":1001,"name":"李师傅","content":"清洗过滤网"}""", body("vendor/iot/repair/add"))
    }

    @Test
    fun distributorInformationIsShownReadOnly() {
        dealerProfile()
        clickText("华东暖通服务中心")
        assertTrue(texts().containsAll(listOf("华东暖通服务中心", "dealer")))
        // No arrow means the information is not editable.
        assertFalse(shows(R.id.arrowImageView))
        // Tapping the account name navigates nowhere, so the destination stays the user
        // information screen.
        clickText("dealer")
        assertEquals("userInformationFragment", destination)
    }
}
