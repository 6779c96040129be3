/*
 * Converts the single required deviceId argument between its typed form and a Bundle or
 * SavedStateHandle, always under the key "deviceId". Each reader throws IllegalArgumentException
 * when the key is absent, so a screen opened without an id fails at once.
 */
package com.velrator.app.ui.device

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DeviceSettingsFragmentArgs(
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
    fun fromBundle(bundle: Bundle): DeviceSettingsFragmentArgs {
      // Sets the class loader on the bundle before any value is read from it.
      bundle.classLoader = DeviceSettingsFragmentArgs::class.java.classLoader
      val __deviceId : Long
      // getLong returns 0 for a missing key, so presence must be checked separately to tell an
      // absent id from an id of 0.
      if (bundle.containsKey("deviceId")) {
        __deviceId = bundle.getLong("deviceId")
      } else {
        throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
      }
      return DeviceSettingsFragmentArgs(__deviceId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DeviceSettingsFragmentArgs {
      val __deviceId : Long?
      if (savedStateHandle.contains("deviceId")) {
        __deviceId = savedStateHandle["deviceId"]
        // The handle can hold null under an existing key, and a Long id cannot be null.
        if (__deviceId == null) {
          throw IllegalArgumentException("Argument \"deviceId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
      }
      return DeviceSettingsFragmentArgs(__deviceId)
    }
  }
}
