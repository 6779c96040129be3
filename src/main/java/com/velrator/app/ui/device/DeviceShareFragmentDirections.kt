/*
 * Exposes the app's global navigation actions from the device share screen by forwarding each call
 * to NavGraphDirections; the private constructor leaves the companion functions as the only entry
 * points.
 */
package com.velrator.app.ui.device

import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections

class DeviceShareFragmentDirections private constructor() {
	companion object {
		fun actionGlobalQrCodeScannerFragment(): NavDirections = NavGraphDirections.actionGlobalQrCodeScannerFragment()

		fun actionGlobalWebFragment(
			title: String?,
			url: String?,
			data: String?
		): NavDirections = NavGraphDirections.actionGlobalWebFragment(
            title,
            url,
            data
        )

		fun actionGlobalCountrySelectorFragment(): NavDirections = NavGraphDirections.actionGlobalCountrySelectorFragment()
	}
}
