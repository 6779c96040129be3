/*
 * Walks the add-device flow against a simulated boiler (BleBoiler) and StandInServer: Wi-Fi
 * settings, Bluetooth scan, connection, binding in the cloud and naming. toWifiSettings prepares
 * the Robolectric shadows for permissions, Bluetooth and the joined Wi-Fi, then logs in and
 * answers the Bluetooth enable request through the activity shadow. Each boiler is powered on
 * before the scan that must find it. The tests then check what the boiler received and the bind
 * requests StandInServer recorded.
 */
package com.velrator.app

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.net.wifi.WifiManager
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.velrator.app.databinding.ItemScanDeviceBinding
import com.velrator.app.server.BleBoiler
import com.velrator.app.server.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class AddDeviceTest : AppTest() {

    /**
     * The owner of the seed's boilers, on a phone with Bluetooth and location allowed, Bluetooth on
     * and the Wi-Fi "Home" joined, goes from the add menu through the reset screen (the system
     * answers the Bluetooth request) to the Wi-Fi settings.
     */
    private fun toWifiSettings() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // "Home" is the network the Wi-Fi screen reads as joined, and the name the boiler is later
        // checked to have received.
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Home") })
        launch()
        clickText(activity.getString(R.string.common_disagree))
        click(R.id.termsCheckBox)
        type(R.id.accountEditText, "13800000000")
        type(R.id.passwordEditText, "123456")
        click(R.id.loginButton)
        waitUntil("the device list") { destination == "devicesFragment" && texts().contains("客厅壁挂炉") }
        click(R.id.addDeviceButton)
        clickText(activity.getString(R.string.devices_add))
        click(R.id.nextButton)
        // The enable request shows up as an activity started for result. Feeding RESULT_OK back
        // through the shadow plays the part of the user accepting it.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.action)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
        idle()
        assertEquals("wifiSettingsFragment", destination)
    }

    /**
     * Names are read from the RecyclerView's current children, so only rows laid out on screen are
     * counted.
     */
    private fun scanList(): List<String> = view<RecyclerView>(R.id.recyclerView).let { list ->
        (0 until list.childCount).map { ItemScanDeviceBinding.bind(list.getChildAt(it)).nameTextView.text.toString() }
    }

    /** Connects to the one device listed, once the scan lists it. */
    private fun connect(boiler: BleBoiler) {
        waitUntil("the scan to list ${boiler.name}") { destination == "bleScanFragment" && texts().contains(boiler.name) }
        // Exactly one row, so the connect button can only act on this boiler.
        assertEquals(listOf(boiler.name), scanList())
        click(R.id.connectButton)
    }

    @Test
    fun aNewBoilerIsProvisionedBoundAndNamed() {
        val boiler = BleBoiler("a4c138f0e1a7")
        boiler.powerOn()
        toWifiSettings()
        click(R.id.selectWifiButton)
        type(R.id.passwordEditText, "pw-12345678")
        click(R.id.nextButton)
        connect(boiler)

        // After connecting, the boiler must hold the SSID and typed password, and the bind request
        // body must carry the boiler's auth code.
        waitUntil("the success screen") { destination == "connectionSuccessFragment" }
        assertEquals("Home" to "pw-12345678", boiler.wifi)
        assertTrue(StandInServer.requests.any { it.first.endsWith("app/iot/bind") && it.second.contains("\"authCode\":\"AUTH-E1A7\"") })
        type(R.id.nicknameEditText, "书房壁挂炉")
        click(R.id.okButton)
        waitUntil("the new boiler in the list") { destination == "devicesFragment" && texts().contains("书房壁挂炉") }

        // The password is remembered for this Wi-Fi.
        click(R.id.addDeviceButton)
        clickText(activity.getString(R.string.devices_add))
        click(R.id.nextButton)
        // Menu, next and the Bluetooth answer are repeated. No password is typed this time, so the
        // prefilled value must come from what was kept.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        idle()
        click(R.id.selectWifiButton)
        assertEquals("pw-12345678", view<EditText>(R.id.passwordEditText).text.toString())
    }

    @Test
    fun aConfiguredBoilerIsNotListedAndRetryFindsOneInProvisioningMode() {
        // A boiler that advertises its Wi-Fi as configured is filtered out and never listed.
        val configured = BleBoiler("a4c138f0e1b8", wifiConfigured = true)
        configured.powerOn()
        toWifiSettings()
        click(R.id.selectWifiButton)
        click(R.id.nextButton)
        // Waits for the scan to start, then lets the scanner's thread deliver and the main looper
        // run it.
        waitUntil("the scan") { shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).activeScans.isNotEmpty() }
        Thread.sleep(200)
        idle()
        // Advancing the main looper's clock by 10 seconds lets the scan's timer expire without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(texts().contains(activity.getString(R.string.ble_scan_subtitle_not_found)))
        waitUntil("the scan to stop") { shadowOf(BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner).activeScans.isEmpty() }

        // With Bluetooth switched off meanwhile, the retried scan fails at once and the retry shows again.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        click(R.id.retryButton)
        // No wait is needed: with Bluetooth off the retried scan fails straight away.
        assertTrue(texts().contains(activity.getString(R.string.ble_scan_subtitle_not_found)))
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)

        val boiler = BleBoiler("a4c138f0e1a7")
        boiler.powerOn()
        click(R.id.retryButton)
        waitUntil("the scan to list ${boiler.name}") { texts().contains(boiler.name) }
        // The configured boiler is still powered, yet the list holds only the new one.
        assertEquals(listOf(boiler.name), scanList())
    }

    @Test
    fun aFailedBindShowsTheFailureScreenWhoseRetryBindsAgain() {
        // reachesCloud = false lets provisioning over Bluetooth complete while the server cannot
        // bind the device, so the flow ends on the failure screen.
        val boiler = BleBoiler("a4c138f0e1a7", reachesCloud = false)
        boiler.powerOn()
        toWifiSettings()
        click(R.id.selectWifiButton)
        type(R.id.passwordEditText, "pw-12345678")
        click(R.id.nextButton)
        connect(boiler)

        waitUntil("the failure screen") { destination == "connectionFailureFragment" }
        assertTrue(StandInServer.requests.any { it.first.endsWith("app/iot/bind") })
        // The cloud catches up with the module; the retry binds with the keys the module gave.
        StandInServer.provision(boiler.productKey, boiler.deviceKey, boiler.authCode)
        click(R.id.retryButton)
        waitUntil("the success screen") { destination == "connectionSuccessFragment" }
        // Two bind calls: the failed first one and the retry.
        assertEquals(2, StandInServer.requests.count { it.first.endsWith("app/iot/bind") })
    }
}
