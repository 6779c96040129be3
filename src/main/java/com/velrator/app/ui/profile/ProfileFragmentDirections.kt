/*
 * Gives each profile navigation action as a NavDirections object. Actions that belong to the
 * profile screen wrap their action id in ActionOnlyNavDirections, which carries no arguments. The
 * global actions pass their calls on to NavGraphDirections. ProfileFragment itself navigates with
 * the raw action ids instead of these helpers.
 */
package com.velrator.app.ui.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.velrator.app.NavGraphDirections
import com.velrator.app.R

/**
 * The private constructor leaves the companion's functions as the only way to use this class.
 */
public class ProfileFragmentDirections private constructor() {
  public companion object {
    /**
     * Each id here matches the id that ProfileFragment passes to navigate for the same
     * destination.
     */
    public fun actionProfileFragmentToUserInformationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_userInformationFragment)

    public fun actionProfileFragmentToFaultFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_faultFragment)

    public fun actionProfileFragmentToFeedbackFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_feedbackFragment)

    public fun actionProfileFragmentToManualsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_manualsFragment)

    public fun actionProfileFragmentToAssociateDevicesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_associateDevicesFragment)

    public fun actionProfileFragmentToFaultsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_faultsFragment)

    public fun actionProfileFragmentToMaintenanceRecordsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_maintenanceRecordsFragment)

    public fun actionProfileFragmentToAboutFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_profileFragment_to_aboutFragment)

    public fun actionGlobalQrCodeScannerFragment(): NavDirections =
        NavGraphDirections.actionGlobalQrCodeScannerFragment()

    /**
     * Passes title, url and the nullable data to NavGraphDirections unchanged, in the same order.
     */
    public fun actionGlobalWebFragment(
      title: String,
      url: String,
      data: String?,
    ): NavDirections = NavGraphDirections.actionGlobalWebFragment(title, url, data)

    public fun actionGlobalCountrySelectorFragment(): NavDirections =
        NavGraphDirections.actionGlobalCountrySelectorFragment()
  }
}
