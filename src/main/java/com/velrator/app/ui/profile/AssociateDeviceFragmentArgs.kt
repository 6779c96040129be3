/*
 * Carries the single device argument for the associate-device screen and converts it to and from a
 * Bundle or a SavedStateHandle. Each conversion checks at run time whether DistributorDevice is
 * Parcelable or Serializable and stores or reads it under the key "device". If it is neither, the
 * conversion throws UnsupportedOperationException. Reading requires the key to be present,
 * although its value may be null.
 */
package com.velrator.app.ui.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.velrator.app.data.DistributorDevice
import java.io.Serializable

data class AssociateDeviceFragmentArgs(
    val device: DistributorDevice?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(DistributorDevice::class.java)) {
            // A null device is still written under the key, which lets fromBundle accept it later
            // instead of reporting the argument as missing.
            result.putParcelable("device", this.device as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DistributorDevice::class.java)) {
            result.putSerializable("device", this.device as Serializable?)
        } else
                throw UnsupportedOperationException(DistributorDevice::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(DistributorDevice::class.java)) {
            // Uses the same branch order as toBundle and the same key, so either container
            // round-trips through its matching from-method.
            result.set("device", this.device as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(DistributorDevice::class.java)) {
            result.set("device", this.device as Serializable?)
        } else
                throw UnsupportedOperationException(DistributorDevice::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AssociateDeviceFragmentArgs {
            // Setting the class loader lets the bundle resolve the app's DistributorDevice class
            // when it unparcels the value.
            bundle.classLoader = AssociateDeviceFragmentArgs::class.java.classLoader
            // A missing key throws IllegalArgumentException, whereas a key mapped to null yields
            // args with a null device.
            if (bundle.containsKey("device")) {
                if (Parcelable::class.java.isAssignableFrom(DistributorDevice::class.java) ||
                    Serializable::class.java.isAssignableFrom(DistributorDevice::class.java)) {
                    // The value is cast to DistributorDevice whichever interface matched, so a
                    // value of another type stored under this key would throw ClassCastException.
                    val device = bundle.get("device") as DistributorDevice?
                    return AssociateDeviceFragmentArgs(device)
                } else
                        throw UnsupportedOperationException(DistributorDevice::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
            } else
                    throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AssociateDeviceFragmentArgs {
            if (savedStateHandle.contains("device")) {
                if (Parcelable::class.java.isAssignableFrom(DistributorDevice::class.java) ||
                    Serializable::class.java.isAssignableFrom(DistributorDevice::class.java)) {
                    // Unlike fromBundle, no class loader is set before reading.
                    val device = savedStateHandle.get<DistributorDevice?>("device")
                    return AssociateDeviceFragmentArgs(device)
                } else
                        throw UnsupportedOperationException(DistributorDevice::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum.")
            } else
                    throw IllegalArgumentException("Required argument \"device\" is missing and does not have an android:defaultValue")
        }
    }
}
