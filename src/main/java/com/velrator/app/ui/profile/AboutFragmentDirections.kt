/*
 * Provides the profile About screen with the shared global navigation actions. Each function
 * forwards directly to NavGraphDirections, and the private constructor leaves the companion as the
 * only entry point.
 */
package com.velrator.app.ui.profile

import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections

class AboutFragmentDirections private constructor() {
    companion object {
        fun actionGlobalQrCodeScannerFragment(): NavDirections = NavGraphDirections.actionGlobalQrCodeScannerFragment()

        /**
         * The three strings are nullable and are handed over as received.
         */
        fun actionGlobalWebFragment(
            title: String?,
            url: String?,
            data: String?
        ): NavDirections = NavGraphDirections.actionGlobalWebFragment(title, url, data)

        fun actionGlobalCountrySelectorFragment(): NavDirections = NavGraphDirections.actionGlobalCountrySelectorFragment()
    }
}
