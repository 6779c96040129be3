/*
 * Gives the manuals screen its navigation actions; each of the three forwards to
 * NavGraphDirections with its arguments unchanged, and the private constructor leaves the
 * companion functions as the only entry.
 */
package com.velrator.app.ui.profile

import androidx.navigation.NavDirections

import com.velrator.app.NavGraphDirections

class ManualsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalQrCodeScannerFragment(): NavDirections =
        NavGraphDirections.actionGlobalQrCodeScannerFragment()

    fun actionGlobalWebFragment(
      title: String?,
      url: String?,
      data: String?,
    ): NavDirections = NavGraphDirections.actionGlobalWebFragment(title,url,data)

    fun actionGlobalCountrySelectorFragment(): NavDirections =
        NavGraphDirections.actionGlobalCountrySelectorFragment()
  }
}
