/*
 * Exposes the navigation graph's global actions from the timer editor by delegating each one to
 * NavGraphDirections. The private constructor leaves only the companion functions usable.
 */
package com.velrator.app.ui.device

import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections

class DeviceTimerEditorFragmentDirections private constructor() {
    companion object {
        fun actionGlobalQrCodeScannerFragment(): NavDirections =
                NavGraphDirections.actionGlobalQrCodeScannerFragment()

        /**
         * title and url are required, while data may be null and is passed on unchanged.
         */
        fun actionGlobalWebFragment(
            title: String,
            url: String,
            data: String?
        ): NavDirections =
                NavGraphDirections.actionGlobalWebFragment(title, url, data)

        fun actionGlobalCountrySelectorFragment(): NavDirections =
                NavGraphDirections.actionGlobalCountrySelectorFragment()
    }
}
