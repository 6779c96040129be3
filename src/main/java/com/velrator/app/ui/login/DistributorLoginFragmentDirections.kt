/*
 * Holds the navigation directions reachable from the distributor login screen. Each function
 * forwards to the matching global action in NavGraphDirections, so these routes are defined once
 * for the whole graph.
 */
package com.velrator.app.ui.login

import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections

class DistributorLoginFragmentDirections private constructor() {
    companion object {
        fun actionGlobalQrCodeScannerFragment(): NavDirections = NavGraphDirections.actionGlobalQrCodeScannerFragment()

        /**
         * All three nullable strings pass through unchanged.
         */
        fun actionGlobalWebFragment(
            title: String?,
            url: String?,
            data: String?
        ): NavDirections = NavGraphDirections.actionGlobalWebFragment(title, url, data)

        fun actionGlobalCountrySelectorFragment(): NavDirections = NavGraphDirections.actionGlobalCountrySelectorFragment()
    }
}
