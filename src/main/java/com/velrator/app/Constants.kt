/*
 * Holds the WX and XF app IDs as compile-time constants.
 */
package com.velrator.app

object Constants {

    const val WX_APP_ID: String = "YOUR_WX_APP_ID"

    const val XF_APP_ID: String = "YOUR_XF_APP_ID"
}
