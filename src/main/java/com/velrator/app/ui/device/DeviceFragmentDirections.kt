/*
 * Builds the NavDirections used to leave the device screen. Three local actions lead to device
 * settings, timers and voice assistant settings, and each carries the same deviceId Long under the
 * key deviceId. The remaining functions forward to the global actions in NavGraphDirections. Each
 * local action is a private data class, so instances with equal deviceId compare equal, and
 * callers get them only through companion functions typed as NavDirections.
 */
package com.velrator.app.ui.device

import android.os.Bundle
import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections
import com.velrator.app.R

class DeviceFragmentDirections private constructor() {
  private data class ActionDeviceFragmentToDeviceSettingsFragment(
    val deviceId: Long
  ) : NavDirections {
    /**
     * actionId selects the graph action, and the bundle from arguments supplies its deviceId.
     */
    override val actionId: Int = R.id.action_deviceFragment_to_deviceSettingsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("deviceId", this.deviceId)
        return result
      }
  }

  private data class ActionDeviceFragmentToDeviceTimersFragment(
    val deviceId: Long
  ) : NavDirections {
    override val actionId: Int = R.id.action_deviceFragment_to_deviceTimersFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("deviceId", this.deviceId)
        return result
      }
  }

  private data class ActionDeviceFragmentToVoiceAssistantSettingsFragment(
    val deviceId: Long
  ) : NavDirections {
    override val actionId: Int = R.id.action_deviceFragment_to_voiceAssistantSettingsFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("deviceId", this.deviceId)
        return result
      }
  }

  companion object {
    /**
     * For example, deviceId 42 yields directions whose arguments map deviceId to 42L and whose
     * actionId points at the settings action.
     */
    fun actionDeviceFragmentToDeviceSettingsFragment(deviceId: Long): NavDirections =
        ActionDeviceFragmentToDeviceSettingsFragment(deviceId)

    fun actionDeviceFragmentToDeviceTimersFragment(deviceId: Long): NavDirections =
        ActionDeviceFragmentToDeviceTimersFragment(deviceId)

    fun actionDeviceFragmentToVoiceAssistantSettingsFragment(deviceId: Long): NavDirections =
        ActionDeviceFragmentToVoiceAssistantSettingsFragment(deviceId)

    fun actionGlobalQrCodeScannerFragment(): NavDirections =
        NavGraphDirections.actionGlobalQrCodeScannerFragment()

    /**
     * title, url and data are all nullable and are passed on unchanged.
     */
    fun actionGlobalWebFragment(title: String?, url: String?, `data`: String?): NavDirections =
        NavGraphDirections.actionGlobalWebFragment(title, url, data)

    fun actionGlobalCountrySelectorFragment(): NavDirections =
        NavGraphDirections.actionGlobalCountrySelectorFragment()
  }
}
