/*
 * Carries the three string arguments (deviceMac, wifiSsid and wifiPassword) between a navigation
 * destination and its Bundle or SavedStateHandle form. toBundle and toSavedStateHandle write each
 * value under a key equal to the property name, and fromBundle and fromSavedStateHandle read those
 * same keys back. A key renamed on one side must therefore be renamed on the other. Both readers
 * require every value to be present and non-null, and throw IllegalArgumentException otherwise.
 */
package com.velrator.app.ui.add

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DeviceConnectionFragmentArgs(
  val deviceMac: String,
  val wifiSsid: String,
  val wifiPassword: String
) : NavArgs {
  /**
   * Builds a fresh Bundle on each call; fromBundle on the result gives an equal instance, since
   * data-class equality compares the three strings.
   */
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("deviceMac", this.deviceMac)
    result.putString("wifiSsid", this.wifiSsid)
    result.putString("wifiPassword", this.wifiPassword)
    return result
  }

  /**
   * Uses the same three keys as toBundle, so a handle made here passes fromSavedStateHandle.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("deviceMac", this.deviceMac)
    result.set("wifiSsid", this.wifiSsid)
    result.set("wifiPassword", this.wifiPassword)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DeviceConnectionFragmentArgs {
      // Points unparceling at this class's loader before any value is read.
      bundle.setClassLoader(DeviceConnectionFragmentArgs::class.java.classLoader)
      // Each argument is checked in turn, deviceMac first, so when several are bad only the first
      // one is reported. An absent key and a key mapped to null throw with different messages,
      // while an empty string passes both checks.
      val __deviceMac : String?
      if (bundle.containsKey("deviceMac")) {
        __deviceMac = bundle.getString("deviceMac")
        if (__deviceMac == null) {
          throw IllegalArgumentException("Argument \"deviceMac\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceMac\" is missing and does not have an android:defaultValue")
      }
      val __wifiSsid : String?
      if (bundle.containsKey("wifiSsid")) {
        __wifiSsid = bundle.getString("wifiSsid")
        if (__wifiSsid == null) {
          throw IllegalArgumentException("Argument \"wifiSsid\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"wifiSsid\" is missing and does not have an android:defaultValue")
      }
      val __wifiPassword : String?
      if (bundle.containsKey("wifiPassword")) {
        __wifiPassword = bundle.getString("wifiPassword")
        if (__wifiPassword == null) {
          throw IllegalArgumentException("Argument \"wifiPassword\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"wifiPassword\" is missing and does not have an android:defaultValue")
      }
      // Reached only when all three values are non-null, so smart casts let them fill the non-null
      // constructor parameters.
      return DeviceConnectionFragmentArgs(__deviceMac, __wifiSsid, __wifiPassword)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DeviceConnectionFragmentArgs {
      // Mirrors fromBundle check for check; only the error text differs, with no trailing period
      // on the null-value messages.
      val __deviceMac : String?
      if (savedStateHandle.contains("deviceMac")) {
        __deviceMac = savedStateHandle["deviceMac"]
        if (__deviceMac == null) {
          throw IllegalArgumentException("Argument \"deviceMac\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"deviceMac\" is missing and does not have an android:defaultValue")
      }
      val __wifiSsid : String?
      if (savedStateHandle.contains("wifiSsid")) {
        __wifiSsid = savedStateHandle["wifiSsid"]
        if (__wifiSsid == null) {
          throw IllegalArgumentException("Argument \"wifiSsid\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"wifiSsid\" is missing and does not have an android:defaultValue")
      }
      val __wifiPassword : String?
      if (savedStateHandle.contains("wifiPassword")) {
        __wifiPassword = savedStateHandle["wifiPassword"]
        if (__wifiPassword == null) {
          throw IllegalArgumentException("Argument \"wifiPassword\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"wifiPassword\" is missing and does not have an android:defaultValue")
      }
      return DeviceConnectionFragmentArgs(__deviceMac, __wifiSsid, __wifiPassword)
    }
  }
}
