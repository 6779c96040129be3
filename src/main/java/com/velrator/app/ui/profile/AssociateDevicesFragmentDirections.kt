/*
 * Builds NavDirections for navigation out of the associate-devices screen: one local action that
 * carries an optional DistributorDevice, and global actions that delegate unchanged to
 * NavGraphDirections. The private constructor leaves the companion as the only entry point.
 */
package com.velrator.app.ui.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrator.app.NavGraphDirections
import com.velrator.app.R
import com.velrator.app.data.DistributorDevice
import java.io.Serializable

class AssociateDevicesFragmentDirections private constructor() {
  /**
   * As a data class, its equality and hashing depend only on the device value.
   */
  private data class ActionAssociateDevicesFragmentToAssociateDeviceFragment(
    public val device: DistributorDevice?,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_associateDevicesFragment_to_associateDeviceFragment

    /**
     * A new Bundle is built on each read, and the device goes under the key "device", which the
     * receiving screen must read.
     */
    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The runtime type check picks the storage method, trying Parcelable first and then
        // Serializable; a null device is still written under the key, as null.
        if (Parcelable::class.java.isAssignableFrom(DistributorDevice::class.java)) {
          result.putParcelable("device", this.device as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DistributorDevice::class.java)) {
          result.putSerializable("device", this.device as Serializable?)
        } else {
          // Thrown on every read of arguments when DistributorDevice implements neither interface.
          throw UnsupportedOperationException(DistributorDevice::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    public fun actionAssociateDevicesFragmentToAssociateDeviceFragment(device: DistributorDevice?):
        NavDirections = ActionAssociateDevicesFragmentToAssociateDeviceFragment(device)

    public fun actionGlobalQrCodeScannerFragment(): NavDirections =
        NavGraphDirections.actionGlobalQrCodeScannerFragment()

    public fun actionGlobalWebFragment(
      title: String,
      url: String,
      data: String,
    ): NavDirections = NavGraphDirections.actionGlobalWebFragment(title, url, data)

    public fun actionGlobalCountrySelectorFragment(): NavDirections =
        NavGraphDirections.actionGlobalCountrySelectorFragment()
  }
}
