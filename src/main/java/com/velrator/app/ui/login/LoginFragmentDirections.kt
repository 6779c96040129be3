/*
 * Builds navigation directions leaving the login screen. Three actions lead to reset password,
 * registration and distributor login and are built from resource IDs alone. The QR scanner, web
 * and country selector actions forward to the global ones in NavGraphDirections.
 */
package com.velrator.app.ui.login

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections
import com.velrator.app.R

class LoginFragmentDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections carries only the action ID and an empty argument set, so these
         * three destinations receive no arguments from here.
         */
        fun actionLoginFragmentToResetPasswordFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_loginFragment_to_resetPasswordFragment)

        fun actionLoginFragmentToRegisterFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_loginFragment_to_registerFragment)

        fun actionLoginFragmentToDistributorLoginFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_loginFragment_to_distributorLoginFragment)

        fun actionGlobalQrCodeScannerFragment(): NavDirections = NavGraphDirections.actionGlobalQrCodeScannerFragment()

        fun actionGlobalWebFragment(
            title: String?,
            url: String?,
            data: String?
        ): NavDirections = NavGraphDirections.actionGlobalWebFragment(title, url, data)

        fun actionGlobalCountrySelectorFragment(): NavDirections = NavGraphDirections.actionGlobalCountrySelectorFragment()
    }
}
