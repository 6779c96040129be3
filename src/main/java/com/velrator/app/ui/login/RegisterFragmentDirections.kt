/*
 * Exposes the global navigation actions to the registration screen. Each function forwards to the
 * same-named function in NavGraphDirections without adding local actions or arguments.
 */
package com.velrator.app.ui.login

import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections

class RegisterFragmentDirections private constructor() {
    companion object {
        fun actionGlobalQrCodeScannerFragment(): NavDirections = NavGraphDirections.actionGlobalQrCodeScannerFragment()

        /**
         * Title, URL and data are all nullable and pass through untouched.
         */
        fun actionGlobalWebFragment(
            title: String?,
            url: String?,
            data: String?
        ): NavDirections = NavGraphDirections.actionGlobalWebFragment(title, url, data)

        fun actionGlobalCountrySelectorFragment(): NavDirections = NavGraphDirections.actionGlobalCountrySelectorFragment()
    }
}
