/*
 * Holds the one required deviceId argument for the device share screen. It converts that argument
 * to and from a Bundle or a SavedStateHandle under the key "deviceId". The to* methods write the
 * key and the companion from* methods read it back, so both sides must use the same key string.
 * Reading throws IllegalArgumentException when the key is absent, or, for a SavedStateHandle, when
 * it holds null.
 */
package com.velrator.app.ui.device

import android.os.Bundle
import androidx.annotation.CheckResult
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class DeviceShareFragmentArgs(
    val deviceId: Long
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
	@CheckResult
	fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("deviceId", this.deviceId)
        return result
    }

    @CheckResult
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result["deviceId"] = this.deviceId
        return result
    }

	@Suppress("UNCHECKED_CAST")
	companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceShareFragmentArgs {
            // Sets this class's loader on the bundle before any read, so the bundle can unparcel
            // its contents with the app's classes.
            bundle.classLoader = DeviceShareFragmentArgs::class.java.classLoader
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return DeviceShareFragmentArgs(__deviceId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): DeviceShareFragmentArgs {
            val __deviceId : Long?
            if (savedStateHandle.contains("deviceId")) {
                __deviceId = savedStateHandle["deviceId"]
                // A SavedStateHandle can hold null under the key, but deviceId is a non-null Long,
                // so null is rejected rather than passed to the constructor.
                if (__deviceId == null) {
                    throw IllegalArgumentException("Argument \"deviceId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            return DeviceShareFragmentArgs(__deviceId)
        }
    }

}
