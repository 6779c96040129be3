/*
 * Builds the NavDirections used to leave the Wi-Fi settings screen. One local action carries the
 * entered SSID and password to the BLE scan screen, and the rest forward to the global actions in
 * NavGraphDirections. The constructor and the action type are private, so callers reach these only
 * through the companion functions.
 */
package com.velrator.app.ui.add

import android.os.Bundle
import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections
import com.velrator.app.R

class WifiSettingsFragmentDirections private constructor() {
  private data class ActionWifiSettingsFragmentToBleScanFragment(
    val wifiSsid: String,
    val wifiPassword: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_wifiSettingsFragment_to_bleScanFragment

    override val arguments: Bundle
      get() {
        // Each read of arguments builds a new Bundle that holds both strings under these keys.
        val result = Bundle()
        result.putString("wifiSsid", this.wifiSsid)
        result.putString("wifiPassword", this.wifiPassword)
        return result
      }
  }

  companion object {
    fun actionWifiSettingsFragmentToBleScanFragment(wifiSsid: String, wifiPassword: String):
        NavDirections = ActionWifiSettingsFragmentToBleScanFragment(wifiSsid, wifiPassword)

    fun actionGlobalQrCodeScannerFragment(): NavDirections =
        NavGraphDirections.actionGlobalQrCodeScannerFragment()

    fun actionGlobalWebFragment(title: String?, url: String?, `data`: String?): NavDirections =
        NavGraphDirections.actionGlobalWebFragment(title, url, data)

    fun actionGlobalCountrySelectorFragment(): NavDirections =
        NavGraphDirections.actionGlobalCountrySelectorFragment()
  }
}
