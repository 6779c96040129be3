/*
 * Builds the navigation directions that leave the scan screen. One action goes to the device
 * connection screen and carries the MAC, SSID and password in a Bundle. The other functions hand
 * back the global actions from NavGraphDirections unchanged. The private constructor leaves the
 * companion functions as the only way in.
 */
package com.velrator.app.ui.add

import android.os.Bundle
import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections
import com.velrator.app.R

class BleScanFragmentDirections private constructor() {
    /**
     * Private, so callers see only NavDirections; equality is decided by the three values.
     */
    private data class ActionBleScanFragmentToDeviceConnectionFragment(
            val deviceMac: String,
            val wifiSsid: String,
            val wifiPassword: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_bleScanFragment_to_deviceConnectionFragment

        /**
         * A new Bundle is built on each read. Its keys must match the ones the connection screen
         * reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("deviceMac", this.deviceMac)
                result.putString("wifiSsid", this.wifiSsid)
                result.putString("wifiPassword", this.wifiPassword)
                return result
            }
    }

    companion object {
        fun actionBleScanFragmentToDeviceConnectionFragment(
            deviceMac: String,
            wifiSsid: String,
            wifiPassword: String
        ): NavDirections = ActionBleScanFragmentToDeviceConnectionFragment(deviceMac, wifiSsid,
                wifiPassword)

        /**
         * Delegates to NavGraphDirections, so the global actions are reachable from here.
         */
        fun actionGlobalQrCodeScannerFragment(): NavDirections =
                NavGraphDirections.actionGlobalQrCodeScannerFragment()

        fun actionGlobalWebFragment(
            title: String?,
            url: String?,
            data: String?
        ): NavDirections = NavGraphDirections.actionGlobalWebFragment(title, url, data)

        fun actionGlobalCountrySelectorFragment(): NavDirections =
                NavGraphDirections.actionGlobalCountrySelectorFragment()
    }
}
