/*
 * Stores the system bar insets delivered to one root view and applies them later to other views as
 * margins or padding. set must install the listener before any other method is called. Each method
 * reads insets inside a posted task, and it throws if the listener has not stored a value by then.
 */
package com.velrator.app.util

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams

object WindowInsetsUtil {
    private lateinit var insets: Insets

    fun set(v: View) {
        ViewCompat.setOnApplyWindowInsetsListener(v) { _, windowInsets ->
            insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Returning CONSUMED keeps the insets from being passed on to v's children.
            WindowInsetsCompat.CONSUMED
        }
    }

    fun setTopBottomInsetsMargin(view: View) {
        view.post {
            // Assigns rather than adds, so repeated calls leave the same margin.
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = insets.top }
        }
    }

    fun addBottomInsetsPadding(view: View) {
        view.post {
            // Adds to the current padding, so each call stacks: with a padding of 16 and an inset
            // of 48, one call gives 64 and a second gives 112.
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom + insets.bottom)
        }
    }

    fun addBottomInsetsMargin(view: View) {
        view.post {
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin += insets.bottom }
        }
    }
}
