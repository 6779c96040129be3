/*
 * Exposes the navigation graph's global actions for the feedback screen by passing each call
 * straight through to NavGraphDirections, with any arguments unchanged.
 */
package com.velrator.app.ui.profile

import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections

/**
 * No instances can be made; callers use the companion functions.
 */
class FeedbackFragmentDirections private constructor() {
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
