/*
 * Exposes the navigation graph's global actions to the QR code scanner, web and country selector
 * screens from the parameter settings screen, each delegating to NavGraphDirections. The private
 * constructor leaves only the companion functions usable.
 */
package com.velrator.app.ui.device

import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections

class ParameterSettingsFragmentDirections private constructor() {
    companion object {
        fun actionGlobalQrCodeScannerFragment(): NavDirections = NavGraphDirections.actionGlobalQrCodeScannerFragment()

        fun actionGlobalWebFragment(
            title: String?,
            url: String?,
            data: String?
        ): NavDirections = NavGraphDirections.actionGlobalWebFragment(title, url, data)

        fun actionGlobalCountrySelectorFragment(): NavDirections = NavGraphDirections.actionGlobalCountrySelectorFragment()
    }
}
