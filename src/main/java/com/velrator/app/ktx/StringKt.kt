/*
 * String helpers that show the text as a toast, decode it as a Base64 image or as hex bytes, draw
 * it as a QR code bitmap, or swap in a server override.
 */
package com.velrator.app.ktx

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Base64
import android.widget.Toast
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

fun String.showToast(context: Context, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(context, this, duration).show()
}

/**
 * Returns null both when the text is not valid Base64, which runCatching absorbs, and when the
 * bytes do not decode to an image.
 */
fun String.getBitmap(): Bitmap? {
    return runCatching {
        val decodedBytes = Base64.decode(this, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    }.getOrNull()
}

/**
 * 生成二维码
 */
fun String.generateQrCode(width: Int = 256, height: Int = 256): Bitmap {
    val writer = QRCodeWriter()
    // Uses the highest error correction and no quiet zone, so the code fills the whole bitmap.
    val hints = mapOf(EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H, EncodeHintType.MARGIN to 0)
    val matrix = writer.encode(this, BarcodeFormat.QR_CODE, width, height, hints)
    // The bitmap takes the matrix's own size, which may differ from the requested width and
    // height.
    val imgWidth = matrix.width
    val imgHeight = matrix.height
    val pixels = IntArray(imgWidth * imgHeight)
    for (y in 0 until imgHeight) {
        val offset = y * imgWidth
        for (x in 0 until imgWidth) {
            pixels[offset + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
        }
    }
    return Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888).apply {
        setPixels(pixels, 0, imgWidth, 0, 0, imgWidth, imgHeight)
    }
}

fun String.decodeHex(): ByteArray {
    check(length % 2 == 0) { "Must have an even length" }
    // Each pair of hex digits becomes one byte, so "0aff" gives 10 and -1, because 255 wraps when
    // narrowed to a signed byte. A non-hex digit throws NumberFormatException.
    return chunked(2).map { it.toInt(16).toByte() }.toByteArray()
}

/**
 * The system property "velrator.server" (e.g. http://127.0.0.1:8080), when set, replaces the
 * scheme and host of this URL, so the app can talk to a server on this machine; unset, the URL
 * stands.
 */
fun String.withServer(): String =
    System.getProperty("velrator.server")?.let { replaceFirst(Regex("^[a-z]+://[^/]+"), it) } ?: this
