/*
 * Carries the timer editor's two navigation arguments, a device id and the DeviceTimer to edit. It
 * converts them to and from a Bundle or a SavedStateHandle under the keys "deviceId" and
 * "deviceTimer", and the writers and readers must agree on those keys for a round trip to work.
 * The fragment's navArgs() delegate builds this class with fromBundle from the fragment's
 * arguments. Each reader throws IllegalArgumentException for a missing key or a null timer.
 */
package com.velrator.app.ui.device

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class DeviceTimerEditorFragmentArgs(
    val deviceId: Long,
    val deviceTimer: com.velrator.app.data.DeviceTimer
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("deviceId", this.deviceId)
        // The check is on the declared class, so every instance takes the same branch. Parcelable
        // is tried before Serializable, so a class implementing both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(com.velrator.app.data.DeviceTimer::class.java)) {
            result.putParcelable("deviceTimer", this.deviceTimer as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(com.velrator.app.data.DeviceTimer::class.java)) {
            result.putSerializable("deviceTimer", this.deviceTimer as Serializable)
        } else {
            // Reached only if DeviceTimer implements neither interface, in which case no arguments
            // can be written at all.
            throw UnsupportedOperationException(com.velrator.app.data.DeviceTimer::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle key by key, so fromSavedStateHandle can read the result back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("deviceId", this.deviceId)
        if (Parcelable::class.java.isAssignableFrom(com.velrator.app.data.DeviceTimer::class.java)) {
            result.set("deviceTimer", this.deviceTimer as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(com.velrator.app.data.DeviceTimer::class.java)) {
            result.set("deviceTimer", this.deviceTimer as Serializable)
        } else {
            throw UnsupportedOperationException(com.velrator.app.data.DeviceTimer::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DeviceTimerEditorFragmentArgs {
            // Points the bundle at this app's class loader so the stored DeviceTimer can be
            // unpacked into the app's own class.
            bundle.classLoader = DeviceTimerEditorFragmentArgs::class.java.classLoader
            // getLong returns 0 for an absent key, so presence is checked first; a missing id then
            // fails instead of silently meaning device 0.
            val __deviceId : Long
            if (bundle.containsKey("deviceId")) {
                __deviceId = bundle.getLong("deviceId")
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val __deviceTimer : com.velrator.app.data.DeviceTimer?
            if (bundle.containsKey("deviceTimer")) {
                if (Parcelable::class.java.isAssignableFrom(com.velrator.app.data.DeviceTimer::class.java) ||
                        Serializable::class.java.isAssignableFrom(com.velrator.app.data.DeviceTimer::class.java)) {
                    // Casts whatever value is stored under the key, so a value of another type
                    // fails here with ClassCastException.
                    __deviceTimer = bundle.get("deviceTimer") as com.velrator.app.data.DeviceTimer?
                } else {
                    throw UnsupportedOperationException(com.velrator.app.data.DeviceTimer::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__deviceTimer == null) {
                    throw IllegalArgumentException("Argument \"deviceTimer\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceTimer\" is missing and does not have an android:defaultValue")
            }
            return DeviceTimerEditorFragmentArgs(__deviceId, __deviceTimer)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                DeviceTimerEditorFragmentArgs {
            // Read as nullable because a SavedStateHandle can hold null under a key, which a long
            // argument cannot accept.
            val __deviceId : Long?
            if (savedStateHandle.contains("deviceId")) {
                __deviceId = savedStateHandle["deviceId"]
                if (__deviceId == null) {
                    throw IllegalArgumentException("Argument \"deviceId\" of type long does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
            }
            val __deviceTimer : com.velrator.app.data.DeviceTimer?
            if (savedStateHandle.contains("deviceTimer")) {
                if (Parcelable::class.java.isAssignableFrom(com.velrator.app.data.DeviceTimer::class.java) ||
                        Serializable::class.java.isAssignableFrom(com.velrator.app.data.DeviceTimer::class.java)) {
                    __deviceTimer = savedStateHandle["deviceTimer"]
                } else {
                    throw UnsupportedOperationException(com.velrator.app.data.DeviceTimer::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__deviceTimer == null) {
                    throw IllegalArgumentException("Argument \"deviceTimer\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"deviceTimer\" is missing and does not have an android:defaultValue")
            }
            return DeviceTimerEditorFragmentArgs(__deviceId, __deviceTimer)
        }
    }
}
