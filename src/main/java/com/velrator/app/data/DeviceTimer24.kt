/*
 * Holds an Int index paired with a Char flag, with data-class equality, hashing and copying.
 */
package com.velrator.app.data

data class DeviceTimer24(
        val index: Int,
        val flag: Char
)
