/*
 * Builds the NavDirections used to leave the devices screen. The two device actions each carry a
 * Bundle with the device id stored as a Long under "deviceId". The reset action carries only its
 * action id. The three global actions are passed straight through to NavGraphDirections, so a
 * caller can reach them from this screen's directions alone.
 */
package com.velrator.app.ui.devices

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections
import com.velrator.app.R

class DevicesFragmentDirections private constructor() {
  /**
   * This type is private, so callers see only the NavDirections returned by the factory functions
   * below. As a data class, two instances with the same deviceId are equal.
   */
  private data class ActionDevicesFragmentToDeviceFragment(
    val deviceId: Long
  ) : NavDirections {
    override val actionId: Int = R.id.action_devicesFragment_to_deviceFragment

    /**
     * A new Bundle is built on every read. The target screen must read a Long under exactly the
     * key "deviceId".
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("deviceId", this.deviceId)
        return result
      }
  }

  private data class ActionDevicesFragmentToConnectionSuccessFragment(
    val deviceId: Long
  ) : NavDirections {
    override val actionId: Int = R.id.action_devicesFragment_to_connectionSuccessFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("deviceId", this.deviceId)
        return result
      }
  }

  companion object {
    public fun actionDevicesFragmentToDeviceResetFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_devicesFragment_to_deviceResetFragment)

    /**
     * Of the local actions, only the two that take a device id carry arguments. The reset action
     * has none.
     */
    public fun actionDevicesFragmentToDeviceFragment(deviceId: Long): NavDirections =
        ActionDevicesFragmentToDeviceFragment(deviceId)

    public fun actionDevicesFragmentToConnectionSuccessFragment(deviceId: Long): NavDirections =
        ActionDevicesFragmentToConnectionSuccessFragment(deviceId)

    public fun actionGlobalQrCodeScannerFragment(): NavDirections =
        NavGraphDirections.actionGlobalQrCodeScannerFragment()

    public fun actionGlobalWebFragment(
      title: String?,
      url: String?,
      data: String?
    ): NavDirections = NavGraphDirections.actionGlobalWebFragment(title, url, data)

    public fun actionGlobalCountrySelectorFragment(): NavDirections =
        NavGraphDirections.actionGlobalCountrySelectorFragment()
  }
}
