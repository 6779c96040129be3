package com.velrator.app.ui.add

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import com.velrator.app.data.DeviceWifi

/**
 * Navigation arguments for the connection failure screen: the module's keys as far as they were
 * received (not effective when the module never answered).
 */
data class ConnectionFailureFragmentArgs(
  val deviceWifi: DeviceWifi
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ConnectionFailureFragmentArgs {
      // Set so the Parcelable DeviceWifi is unmarshalled with the app's class loader.
      bundle.classLoader = ConnectionFailureFragmentArgs::class.java.classLoader
      // A missing or null deviceWifi is rejected, since it has no default.
      val deviceWifi = BundleCompat.getParcelable(bundle, "deviceWifi", DeviceWifi::class.java)
        ?: throw IllegalArgumentException("Required argument \"deviceWifi\" is missing and does not have an android:defaultValue")
      return ConnectionFailureFragmentArgs(deviceWifi)
    }
  }
}
