/*
 * Drives the app as two accounts. The first reads the QR codes on a boiler's share screen by
 * decoding the ImageView's pixels with ZXing. The second hands the scanner a PNG drawn from one of
 * those codes through a picker result. login takes a session to the device list, scanPicture takes
 * it from the list into the scanner, and StandInServer.requests shows what the app sent.
 */
package com.velrator.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.google.zxing.qrcode.QRCodeWriter
import com.velrator.app.server.StandInServer
import com.velrator.app.util.StorageUtil
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Real pixels (NATIVE graphics), so the share screen's QR code and the picked pictures decode. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrScannerTest : AppTest() {

    /**
     * Declines the terms dialog and then ticks the terms box by hand; the wait ends only on the
     * device list, so a failed login times out here.
     */
    private fun login(phone: String) {
        launch()
        clickText(activity.getString(R.string.common_disagree))
        click(R.id.termsCheckBox)
        type(R.id.accountEditText, phone)
        type(R.id.passwordEditText, "123456")
        click(R.id.loginButton)
        waitUntil("the device list") { destination == "devicesFragment" }
    }

    /** The text of the QR code the share screen shows, or null while it shows none. */
    private fun shownCode(): String? = runCatching {
        // If any step throws, for example on a drawable that is not a BitmapDrawable or a picture
        // with no readable code, the call gives null, which the waits treat as not yet.
        val bitmap = (view<ImageView>(R.id.qrCodeImageView).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // PURE_BARCODE tells the reader the image holds only the code, as the share screen draws
        // it.
        QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }.getOrNull()

    /** A PNG picture of the QR code of [text] (with its quiet zone), or a blank one for null. */
    private fun picture(text: String?): ByteArray {
        val size = 240
        val matrix = text?.let { QRCodeWriter().encode(it, BarcodeFormat.QR_CODE, size, size) }
        // Pixel i sits at x = i % size, y = i / size: with size 240, i = 481 is x 1, y 2; a null
        // matrix leaves every pixel white.
        val pixels = IntArray(size * size) { if (matrix?.get(it % size, it / size) == true) Color.BLACK else Color.WHITE }
        val bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    /** Opens the scanner from the list's add menu and picks [png] with its picture button. */
    private fun scanPicture(png: ByteArray) {
        click(R.id.addDeviceButton)
        clickText(activity.getString(R.string.devices_scan))
        assertEquals("qrCodeScannerFragment", destination)
        click(R.id.imageButton)
        val uri = Uri.parse("content://media/picked/qr.png")
        // The bytes are registered under the URI before the result is delivered, so the app can
        // open the picked picture when it handles that result.
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(png))
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // Answers the GET_CONTENT request as a picker would, OK with the URI as data; idle then
        // lets the app decode it and act.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        idle()
    }

    @Test
    fun secondAccountScansTheOwnersReadCodeAndListsTheBoilerReadOnly() {
        login("13800000000")
        waitUntil("the devices") { texts().contains("客厅壁挂炉") }
        clickText("客厅壁挂炉")
        click(R.id.deviceSettingsButton)
        clickText(activity.getString(R.string.device_share_title))
        waitUntil("the control code") { shownCode() != null }
        val controlCode = shownCode()
        click(R.id.readButton)
        // Until the screen redraws, shownCode still gives the control code, so the wait asks for a
        // different one.
        waitUntil("the read code") { shownCode().let { it != null && it != controlCode } }
        val readCode = shownCode()!!

        // the second account, on its own phone
        activity.finish()
        stopSession()
        // Clears the owner's token from storage before the second account logs in.
        StorageUtil.token = null
        login("13900000000")
        scanPicture(picture(readCode))
        waitUntil("the success screen") { destination == "connectionSuccessFragment" }
        assertEquals("客厅壁挂炉", view<TextView>(R.id.nicknameEditText).text.toString())
        click(R.id.okButton)
        assertEquals("devicesFragment", destination)
        waitUntil("the shared boiler") { texts().contains("客厅壁挂炉") }
        click(R.id.switchButton)
        assertTrue(texts().contains(activity.getString(R.string.device_access_message)))
        // Each request is a pair of path and body; the bind must have carried the scanned read
        // code.
        assertTrue(StandInServer.requests.any { it.first.contains("share/bindByCode") && it.second.contains(readCode) })
    }

    @Test
    fun aPictureWithoutACodeShowsTheMessage() {
        login("13900000000")
        // A blank picture holds no code, so the scanner shows its message and stays open.
        scanPicture(picture(null))
        waitUntil("the message") { texts().contains(activity.getString(R.string.qr_code_scanner_no_qr_code_found)) }
        assertEquals("qrCodeScannerFragment", destination)
    }
}
