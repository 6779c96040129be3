package com.velrator.app.ui.add

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments for the connection success screen: the id of the device just bound.
 */
data class ConnectionSuccessFragmentArgs(
  val deviceId: Long
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ConnectionSuccessFragmentArgs {
      bundle.classLoader = ConnectionSuccessFragmentArgs::class.java.classLoader
      // deviceId has no default, so a bundle without it is rejected instead of falling back to
      // getLong's 0.
      if (!bundle.containsKey("deviceId")) {
        throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
      }
      // Any Long is accepted here, 0 included, as long as the key is present.
      return ConnectionSuccessFragmentArgs(bundle.getLong("deviceId"))
    }
  }
}
