/*
 * Offers factory functions that build NavDirections for leaving the device connection screen. One
 * goes to a success screen carrying a device id, one to a failure screen carrying a DeviceWifi,
 * and the graph-wide actions are forwarded unchanged to NavGraphDirections. Callers hand the
 * returned object to a NavController, which reads actionId and arguments.
 */
package com.velrator.app.ui.add

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections
import com.velrator.app.R
import com.velrator.app.data.DeviceWifi
import java.io.Serializable

/**
 * The private constructor leaves the companion functions as the only entry point.
 */
class DeviceConnectionFragmentDirections private constructor() {
  private data class ActionDeviceConnectionFragmentToConnectionSuccessFragment(
    val deviceId: Long
  ) : NavDirections {
    override val actionId: Int = R.id.action_deviceConnectionFragment_to_connectionSuccessFragment

    /**
     * Recomputed on every read, packing deviceId as a long under the key the destination reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("deviceId", this.deviceId)
        return result
      }
  }

  private data class ActionDeviceConnectionFragmentToConnectionFailureFragment(
    val deviceWifi: DeviceWifi
  ) : NavDirections {
    override val actionId: Int = R.id.action_deviceConnectionFragment_to_connectionFailureFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type test runs each time arguments is read, not when the direction is built, so a
        // DeviceWifi that is neither Parcelable nor Serializable fails only then. Parcelable is
        // tried first, so a type implementing both is stored as a parcelable.
        if (Parcelable::class.java.isAssignableFrom(DeviceWifi::class.java)) {
          result.putParcelable("deviceWifi", this.deviceWifi as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DeviceWifi::class.java)) {
          result.putSerializable("deviceWifi", this.deviceWifi as Serializable)
        } else {
          throw UnsupportedOperationException(DeviceWifi::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionDeviceConnectionFragmentToConnectionSuccessFragment(deviceId: Long): NavDirections =
        ActionDeviceConnectionFragmentToConnectionSuccessFragment(deviceId)

    fun actionDeviceConnectionFragmentToConnectionFailureFragment(deviceWifi: DeviceWifi):
        NavDirections = ActionDeviceConnectionFragmentToConnectionFailureFragment(deviceWifi)

    fun actionGlobalQrCodeScannerFragment(): NavDirections =
        NavGraphDirections.actionGlobalQrCodeScannerFragment()

    fun actionGlobalWebFragment(
      title: String,
      url: String,
      data: String
    ): NavDirections = NavGraphDirections.actionGlobalWebFragment(title, url, data)

    fun actionGlobalCountrySelectorFragment(): NavDirections =
        NavGraphDirections.actionGlobalCountrySelectorFragment()
  }
}
