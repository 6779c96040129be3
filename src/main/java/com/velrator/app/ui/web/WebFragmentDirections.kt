/*
 * Exposes this screen's navigation actions by forwarding each call to the matching global action
 * in NavGraphDirections, so navigating from here builds the same NavDirections as from any other
 * screen.
 */
package com.velrator.app.ui.web

import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections

class WebFragmentDirections private constructor() {
    companion object {
        fun actionGlobalQrCodeScannerFragment(): NavDirections = NavGraphDirections.actionGlobalQrCodeScannerFragment()

        fun actionGlobalWebFragment(
            title: String?,
            url: String?,
            `data`: String?
        ): NavDirections = NavGraphDirections.actionGlobalWebFragment(title, url, `data`)

        fun actionGlobalCountrySelectorFragment(): NavDirections = NavGraphDirections.actionGlobalCountrySelectorFragment()
    }
}
