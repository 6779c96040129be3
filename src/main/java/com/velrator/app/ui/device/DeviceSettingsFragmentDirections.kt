/*
 * Builds the navigation directions that leave the device settings screen. Each of the three
 * private data classes pairs one action id with a device id and packs that id into a fresh Bundle
 * under "deviceId" whenever its arguments are read. The companion factories are the only way to
 * get these objects, and they return them as plain NavDirections. The global actions are passed
 * through to NavGraphDirections, so any screen in the graph can reach them the same way.
 */
package com.velrator.app.ui.device

import android.os.Bundle
import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections
import com.velrator.app.R

/**
 * The private constructor leaves the companion factories as the only entry point, and the class
 * itself is never instantiated.
 */
class DeviceSettingsFragmentDirections private constructor() {
    private data class ActionDeviceSettingsFragmentToDeviceInformationFragment(
        val deviceId: Long
    ) : NavDirections {
        override val actionId: Int = R.id.action_deviceSettingsFragment_to_deviceInformationFragment

        /**
         * A new Bundle is built on each read. The "deviceId" key must match the argument name the
         * destination reads, as DeviceShareFragment reads args.deviceId.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("deviceId", this.deviceId)
                return result
            }
    }

    private data class ActionDeviceSettingsFragmentToDeviceShareFragment(
        val deviceId: Long
    ) : NavDirections {
        override val actionId: Int = R.id.action_deviceSettingsFragment_to_deviceShareFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("deviceId", this.deviceId)
                return result
            }
    }

    private data class ActionDeviceSettingsFragmentToParameterSettingsFragment(
        val deviceId: Long
    ) : NavDirections {
        override val actionId: Int = R.id.action_deviceSettingsFragment_to_parameterSettingsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putLong("deviceId", this.deviceId)
                return result
            }
    }

    companion object {
        /**
         * The return type is the NavDirections interface, which keeps the private classes out of
         * callers' code. Being data classes, two directions with the same deviceId compare equal.
         */
        fun actionDeviceSettingsFragmentToDeviceInformationFragment(deviceId: Long): NavDirections =
                ActionDeviceSettingsFragmentToDeviceInformationFragment(deviceId)

        fun actionDeviceSettingsFragmentToDeviceShareFragment(deviceId: Long): NavDirections =
                ActionDeviceSettingsFragmentToDeviceShareFragment(deviceId)

        fun actionDeviceSettingsFragmentToParameterSettingsFragment(deviceId: Long): NavDirections =
                ActionDeviceSettingsFragmentToParameterSettingsFragment(deviceId)

        fun actionGlobalQrCodeScannerFragment(): NavDirections =
                NavGraphDirections.actionGlobalQrCodeScannerFragment()

        /**
         * The nullable data value is forwarded unchanged to the global web action.
         */
        fun actionGlobalWebFragment(
            title: String,
            url: String,
            data: String?
        ): NavDirections = NavGraphDirections.actionGlobalWebFragment(title, url, data)

        fun actionGlobalCountrySelectorFragment(): NavDirections =
                NavGraphDirections.actionGlobalCountrySelectorFragment()
    }
}
