/*
 * Holds the web screen's three nullable string arguments and converts them to and from a Bundle or
 * a SavedStateHandle under the keys "title", "url" and "data". Each writer pairs with the reader
 * that uses the same store and the same keys. A reader needs every key to be present, but the
 * value under a key may be null. Writing null still creates the key, so anything produced by
 * toBundle or toSavedStateHandle always passes the matching reader's checks.
 */
package com.velrator.app.ui.web

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class WebFragmentArgs(
    val title: String?,
    val url: String?,
    val data: String?
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("title", this.title)
        result.putString("url", this.url)
        result.putString("data", this.data)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("title", this.title)
        result.set("url", this.url)
        result.set("data", this.data)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = WebFragmentArgs::class.java.classLoader
            // Presence is tested with containsKey rather than a null check, because null is a
            // valid value: a key mapped to null gives a null title, while a missing key throws.
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __url : String?
            if (bundle.containsKey("url")) {
                __url = bundle.getString("url")
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val __data : String?
            if (bundle.containsKey("data")) {
                __data = bundle.getString("data")
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return WebFragmentArgs(__title, __url, __data)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): WebFragmentArgs {
            // Same rule as fromBundle: contains separates a key stored with null, which is
            // accepted, from an absent key, which throws.
            val __title : String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle["title"]
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __url : String?
            if (savedStateHandle.contains("url")) {
                __url = savedStateHandle["url"]
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val __data : String?
            if (savedStateHandle.contains("data")) {
                __data = savedStateHandle["data"]
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            return WebFragmentArgs(__title, __url, __data)
        }
    }
}
