/*
 * Carries the single navigation argument, a device id, for the device timers screen, and converts
 * it to and from a Bundle or a SavedStateHandle. Both writers and both readers use the same
 * "deviceId" key, so a value written by either writer is read back by the matching reader. Reading
 * throws IllegalArgumentException when the key is absent.
 */
package com.velrator.app.ui.device

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DeviceTimersFragmentArgs(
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
        fun fromBundle(bundle: Bundle): DeviceTimersFragmentArgs {
            bundle.classLoader = DeviceTimersFragmentArgs::class.java.classLoader
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return DeviceTimersFragmentArgs(__deviceId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DeviceTimersFragmentArgs {
            val __deviceId : Long?
            if (savedStateHandle.contains("deviceId")) {
                __deviceId = savedStateHandle["deviceId"]
                // A SavedStateHandle can hold the key with a null value; that case is rejected
                // because the id is a non-null Long.
                if (__deviceId == null) {
                    throw IllegalArgumentException("Argument \"deviceId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return DeviceTimersFragmentArgs(__deviceId)
        }
    }
}
