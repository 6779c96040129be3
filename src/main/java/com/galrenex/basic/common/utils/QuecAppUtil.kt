/*
 * Turns the device's first system locale into a language code, mapping zh to CN and en to EN.
 * Other codes pass through unchanged, e.g. fr stays fr.
 */
package com.galrenex.basic.common.utils

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat

object QuecAppUtil {

    fun getLocalLanguage(): String {
        val locale = ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]
        val language = locale?.language ?: "EN"
        if ("zh" == language) {
            return "CN"
        }
        if ("en" == language) {
            return "EN"
        }
        return language
    }


}
