/*
 * Exposes the navigation graph's global actions for the faults screen, and each function returns
 * the matching NavGraphDirections action unchanged, ready for NavController.navigate.
 */
package com.velrator.app.ui.profile

import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections

/**
 * The private constructor leaves only the companion functions usable.
 */
class FaultsFragmentDirections private constructor() {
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
