/*
 * Carries the one required deviceId argument for the parameter settings screen and converts it to
 * and from a Bundle or SavedStateHandle under the key "deviceId". Both readers throw
 * IllegalArgumentException when the key is absent, so every navigation here must supply it.
 */
package com.velrator.app.ui.device

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ParameterSettingsFragmentArgs(
    val deviceId: Long
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("deviceId", this.deviceId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("deviceId", this.deviceId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ParameterSettingsFragmentArgs {
            bundle.classLoader = ParameterSettingsFragmentArgs::class.java.classLoader
            val deviceId : Long
            if (bundle.containsKey("deviceId")) {
                // getLong returns 0 for a missing key, so the containsKey check above is what
                // turns a missing argument into an error instead of device 0.
                deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return ParameterSettingsFragmentArgs(deviceId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ParameterSettingsFragmentArgs {
            val deviceId : Long
            if (savedStateHandle.contains("deviceId")) {
                // A key that is present but holds null is rejected here instead of falling back to
                // a default.
                deviceId = savedStateHandle["deviceId"] ?: throw IllegalArgumentException("Argument \"deviceId\" of type long does not support null values")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return ParameterSettingsFragmentArgs(deviceId)
        }
    }
}
