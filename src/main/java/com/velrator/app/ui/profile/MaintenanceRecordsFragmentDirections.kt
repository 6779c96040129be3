/*
 * Provides the navigation actions reachable from the maintenance records screen as NavDirections
 * for a NavController; the private constructor leaves the companion functions as the only entry.
 */
package com.velrator.app.ui.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.velrator.app.NavGraphDirections
import com.velrator.app.R

class MaintenanceRecordsFragmentDirections private constructor() {
  companion object {
    /**
     * Carries only the action id, so the target screen receives no arguments.
     */
    fun actionMaintenanceRecordsFragmentToMaintenanceRecordFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_maintenanceRecordsFragment_to_maintenanceRecordFragment)

    fun actionGlobalQrCodeScannerFragment(): NavDirections =
        NavGraphDirections.actionGlobalQrCodeScannerFragment()

    fun actionGlobalWebFragment(
      title: String?,
      url: String?,
      data: String?,
    ): NavDirections = NavGraphDirections.actionGlobalWebFragment(title,url,data)

    fun actionGlobalCountrySelectorFragment(): NavDirections =
        NavGraphDirections.actionGlobalCountrySelectorFragment()
  }
}
