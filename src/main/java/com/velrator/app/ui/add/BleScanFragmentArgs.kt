/*
 * Holds the two required arguments of the scan screen: the Wi-Fi SSID and password. They are
 * converted to and from a Bundle or a SavedStateHandle under the keys "wifiSsid" and
 * "wifiPassword". The fragment's navArgs() delegate builds an instance from the fragment's
 * arguments. The from-methods reject a missing key and a null value with IllegalArgumentException.
 * The to-methods write the same keys, so a round trip yields an equal data-class instance.
 */
package com.velrator.app.ui.add

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class BleScanFragmentArgs(
        val wifiSsid: String,
        val wifiPassword: String
) : NavArgs {
    /**
     * Writes both values under the keys fromBundle reads; changing a key on one side alone breaks
     * the round trip.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("wifiSsid", this.wifiSsid)
        result.putString("wifiPassword", this.wifiPassword)
        return result
    }

    /**
     * Same keys as toBundle, so fromSavedStateHandle reads the values back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("wifiSsid", this.wifiSsid)
        result.set("wifiPassword", this.wifiPassword)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BleScanFragmentArgs {
            // Sets the loader the Bundle uses when it unparcels its values, before any value is
            // read.
            bundle.classLoader = BleScanFragmentArgs::class.java.classLoader
            // A present key mapped to null and an absent key fail with different messages. For
            // example, "wifiSsid" stored as null reports a null value, not a missing argument.
            val __wifiSsid : String?
            if (bundle.containsKey("wifiSsid")) {
                __wifiSsid = bundle.getString("wifiSsid")
                if (__wifiSsid == null) {
                    throw IllegalArgumentException("Argument \"wifiSsid\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"wifiSsid\" is missing and does not have an android:defaultValue")
            }
            // Checked only after the SSID, so when both keys are missing the exception names
            // wifiSsid.
            val __wifiPassword : String?
            if (bundle.containsKey("wifiPassword")) {
                __wifiPassword = bundle.getString("wifiPassword")
                if (__wifiPassword == null) {
                    throw IllegalArgumentException("Argument \"wifiPassword\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"wifiPassword\" is missing and does not have an android:defaultValue")
            }
            // Both locals are non-null here, since every null path above throws.
            return BleScanFragmentArgs(__wifiSsid, __wifiPassword)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BleScanFragmentArgs {
            // contains() tests only for the key, so a key mapped to null counts as present and
            // falls to the null check below.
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
            // The same rules as fromBundle hold; only the messages differ, lacking the final
            // period.
            return BleScanFragmentArgs(__wifiSsid, __wifiPassword)
        }
    }
}
