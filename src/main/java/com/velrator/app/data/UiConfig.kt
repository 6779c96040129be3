/*
 * Carries display flags and a background colour, defaulting to id -1 and white.
 */
package com.velrator.app.data

import android.graphics.Color

data class UiConfig(
    val id: Int = -1,
    val isShowAppBar: Boolean = true,
    val isShowBack: Boolean = true,
    val isShowNav: Boolean = false,
    val backgroundColor: Int = Color.WHITE
)
