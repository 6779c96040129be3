/*
 * Converts a dp count to whole pixels using the system display density, dropping any fraction.
 */
package com.velrator.app.ktx

import android.content.res.Resources
import android.util.TypedValue

val Int.dp: Int get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics).toInt()
