/*
 * Exposes the navigation graph's global actions for the maintenance record screen, delegating each
 * one to NavGraphDirections with its arguments passed through unchanged.
 */
package com.velrator.app.ui.profile

import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections

/**
 * The constructor is private, so only the companion functions are meant for use.
 */
class MaintenanceRecordFragmentDirections private constructor() {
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
