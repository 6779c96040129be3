/*
 * Carries the single required deviceId argument and converts it to and from a Bundle or a
 * SavedStateHandle. Both from-functions throw IllegalArgumentException when the key is absent
 * because there is no default, so callers must always supply it.
 */
package com.velrator.app.ui.device

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DeviceFragmentArgs(
  val deviceId: Long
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
    fun fromBundle(bundle: Bundle): DeviceFragmentArgs {
      // The class loader is set before reading, so any values the bundle unparcels resolve against
      // this class's loader.
      bundle.classLoader = DeviceFragmentArgs::class.java.classLoader
      val __deviceId : Long
      if (bundle.containsKey("deviceId")) {
        __deviceId = bundle.getLong("deviceId")
      } else {
        throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
      }
      return DeviceFragmentArgs(__deviceId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DeviceFragmentArgs {
      val __deviceId : Long?
      if (savedStateHandle.contains("deviceId")) {
        __deviceId = savedStateHandle["deviceId"]
        // A key that is present but holds null is rejected, because deviceId is a non-null Long.
        if (__deviceId == null) {
          throw IllegalArgumentException("Argument \"deviceId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
      }
      return DeviceFragmentArgs(__deviceId)
    }
  }
}
