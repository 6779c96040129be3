/*
 * Exposes, through its companion, the three global navigation actions reachable from the fault
 * screen, each delegating unchanged to NavGraphDirections; there are no screen-specific actions.
 */
package com.velrator.app.ui.profile

import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections

class FaultFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalQrCodeScannerFragment(): NavDirections =
        NavGraphDirections.actionGlobalQrCodeScannerFragment()

    public fun actionGlobalWebFragment(
      title: String,
      url: String,
      data: String,
    ): NavDirections = NavGraphDirections.actionGlobalWebFragment(title, url, data)

    public fun actionGlobalCountrySelectorFragment(): NavDirections =
        NavGraphDirections.actionGlobalCountrySelectorFragment()
  }
}
