/*
 * Gives the country selector screen the three global graph actions by forwarding each call to
 * NavGraphDirections. The screen has no actions of its own, and the private constructor means the
 * class is never instantiated.
 */
package com.velrator.app.ui.login

import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections

class CountrySelectorFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalQrCodeScannerFragment(): NavDirections =
        NavGraphDirections.actionGlobalQrCodeScannerFragment()

    public fun actionGlobalWebFragment(
      title: String?,
      url: String?,
      data: String?
    ): NavDirections = NavGraphDirections.actionGlobalWebFragment(title, url, data)

    public fun actionGlobalCountrySelectorFragment(): NavDirections =
        NavGraphDirections.actionGlobalCountrySelectorFragment()
  }
}
