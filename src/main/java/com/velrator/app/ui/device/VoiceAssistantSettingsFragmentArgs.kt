/*
 * Holds one required Long, deviceId, and moves it into and out of a Bundle or a SavedStateHandle
 * under the key "deviceId". Both factory functions throw IllegalArgumentException when that key is
 * absent. The key string must therefore stay identical across all four conversions.
 */
package com.velrator.app.ui.device

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class VoiceAssistantSettingsFragmentArgs(
    val deviceId: Long,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("deviceId", this.deviceId)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["deviceId"] = this.deviceId
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VoiceAssistantSettingsFragmentArgs {
            bundle.classLoader = VoiceAssistantSettingsFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("deviceId")) {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }

            // The containsKey check above is needed because getLong returns 0 for an absent key,
            // and 0 would pass as a real id.
            return VoiceAssistantSettingsFragmentArgs(bundle.getLong("deviceId"))
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): VoiceAssistantSettingsFragmentArgs {
            if (!savedStateHandle.contains("deviceId")) {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }

            // The key can be present and still hold null, so contains alone is not enough; the
            // elvis throws then, since deviceId cannot be null.
            val deviceId = savedStateHandle.get<Long?>("deviceId")
                ?: throw IllegalArgumentException("Argument \"deviceId\" of type long does not support null values")
            return VoiceAssistantSettingsFragmentArgs(deviceId)
        }
    }
}
