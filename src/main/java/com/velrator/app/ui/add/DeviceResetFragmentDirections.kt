/*
 * Provides the navigation actions leaving the device reset screen: an action with no arguments to
 * the Wi-Fi settings screen, and the graph-wide actions forwarded to NavGraphDirections.
 */
package com.velrator.app.ui.add

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections
import com.velrator.app.R

class DeviceResetFragmentDirections private constructor() {
  companion object {
    /**
     * Uses the same action id that DeviceResetFragment passes directly to navigate, so either
     * route reaches the same destination.
     */
    fun actionDeviceResetFragmentToWifiSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_deviceResetFragment_to_wifiSettingsFragment)

    fun actionGlobalQrCodeScannerFragment(): NavDirections =
        NavGraphDirections.actionGlobalQrCodeScannerFragment()

    fun actionGlobalWebFragment(
      title: String,
      url: String,
      data: String
    ): NavDirections = NavGraphDirections.actionGlobalWebFragment(title, url, data)

    fun actionGlobalCountrySelectorFragment(): NavDirections =
        NavGraphDirections.actionGlobalCountrySelectorFragment()
  }
}
