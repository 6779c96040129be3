/*
 * Builds the navigation actions that leave the device timers screen. One local action goes to the
 * timer editor and carries a device id and a DeviceTimer; three global actions are handed straight
 * to NavGraphDirections. Callers get each action from the companion object, since the class itself
 * cannot be constructed.
 */
package com.velrator.app.ui.device

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections
import com.velrator.app.R
import com.velrator.app.data.DeviceTimer
import java.io.Serializable

class DeviceTimersFragmentDirections private constructor() {
    private data class ActionDeviceTimersFragmentToDeviceTimerEditorFragment(
        val deviceId: Long,
        val deviceTimer: DeviceTimer
    ) : NavDirections {
        override val actionId: Int =
                R.id.action_deviceTimersFragment_to_deviceTimerEditorFragment

        /**
         * A new Bundle is built on every read, so changes to a returned bundle do not affect the
         * action.
         */
        override val arguments: Bundle
            @SuppressLint("SyntheticAccessor")
            get() {
                val result = Bundle()
                result.putLong("deviceId", this.deviceId)
                // The put call is chosen by checking DeviceTimer's class at runtime: Parcelable is
                // tried first and Serializable second. If DeviceTimer is neither, the exception is
                // thrown only when arguments is read, not when the action is created.
                if (Parcelable::class.java.isAssignableFrom(DeviceTimer::class.java)) {
                    result.putParcelable("deviceTimer", this.deviceTimer as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(DeviceTimer::class.java)) {
                    result.putSerializable("deviceTimer", this.deviceTimer as Serializable)
                } else {
                    throw UnsupportedOperationException(DeviceTimer::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionDeviceTimersFragmentToDeviceTimerEditorFragment(deviceId: Long,
                deviceTimer: DeviceTimer): NavDirections =
                ActionDeviceTimersFragmentToDeviceTimerEditorFragment(deviceId, deviceTimer)

        fun actionGlobalQrCodeScannerFragment(): NavDirections =
                NavGraphDirections.actionGlobalQrCodeScannerFragment()

        fun actionGlobalWebFragment(
            title: String?,
            url: String?,
            data: String?
        ): NavDirections = NavGraphDirections.actionGlobalWebFragment(title, url, data)

        fun actionGlobalCountrySelectorFragment(): NavDirections =
                NavGraphDirections.actionGlobalCountrySelectorFragment()
    }
}
