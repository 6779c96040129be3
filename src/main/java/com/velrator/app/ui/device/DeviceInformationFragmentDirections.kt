/*
 * Exposes the app-wide navigation actions reachable from the device information screen, each
 * delegating directly to NavGraphDirections. The private constructor leaves only the companion
 * functions usable.
 */
package com.velrator.app.ui.device

import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections

class DeviceInformationFragmentDirections private constructor() {
  companion object {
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
