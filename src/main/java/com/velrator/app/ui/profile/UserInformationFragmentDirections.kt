/*
 * Provides navigation directions from the user-information screen as companion factory functions;
 * the private constructor keeps the class from being instantiated. The change-password action
 * carries no arguments, and the global actions delegate to NavGraphDirections.
 */
package com.velrator.app.ui.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections
import com.velrator.app.R

class UserInformationFragmentDirections private constructor() {
    companion object {
        fun actionUserInformationFragmentToChangePasswordFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_userInformationFragment_to_changePasswordFragment)
        
        fun actionGlobalQrCodeScannerFragment(): NavDirections = NavGraphDirections.actionGlobalQrCodeScannerFragment()
        
        /**
         * The arguments are passed through unchanged and may all be null.
         */
        fun actionGlobalWebFragment(title: String?, url: String?, data: String?): NavDirections = NavGraphDirections.actionGlobalWebFragment(title, url, data)
        
        fun actionGlobalCountrySelectorFragment(): NavDirections = NavGraphDirections.actionGlobalCountrySelectorFragment()
    }
}
