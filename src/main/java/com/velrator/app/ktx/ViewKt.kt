/*
 * Thin extensions that hand a view to WindowInsetsUtil. The RecyclerView variant first turns off
 * clipToPadding so items can scroll through its padded area.
 */
package com.velrator.app.ktx

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrator.app.util.WindowInsetsUtil

fun View.addBottomInsetsPadding() {
    WindowInsetsUtil.addBottomInsetsPadding(this)
}

fun RecyclerView.addBottomInsetsPadding() {
    clipToPadding = false
    WindowInsetsUtil.addBottomInsetsPadding(this)
}

fun View.addBottomInsetsMargin() {
    WindowInsetsUtil.addBottomInsetsMargin(this)
}

fun View.setTopBottomInsetsMargin() {
    WindowInsetsUtil.setTopBottomInsetsMargin(this)
}
