package com.velrator.app.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * 裁剪图片
 *
 * Asks the system's crop activity to crop an image and hands back the cropped image's Uri, or null
 * when the crop was cancelled. The app has no crop screen of its own.
 */
class CropImage : ActivityResultContract<CropImage.Extra, Uri?>() {

    /**
     * The image to crop, the aspect ratio of the crop frame and the size of the output in pixels.
     */
    data class Extra(
        val uri: Uri,
        val aspectX: Int,
        val aspectY: Int,
        val outputX: Int,
        val outputY: Int
    )

    /**
     * Works only if some app on the device handles ACTION_CROP. With none, launching the contract
     * throws ActivityNotFoundException.
     */
    override fun createIntent(context: Context, input: Extra): Intent =
        Intent(ACTION_CROP).apply {
            setDataAndType(input.uri, "image/*")
            // The crop activity is another app: it may read the picked image only with this grant.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra("crop", "true")
            /**
             * The crop frame keeps the aspectX:aspectY ratio, and the output is scaled to outputX
             * by outputY pixels, for example 1:1 with 300 and 300.
             */
            putExtra("aspectX", input.aspectX)
            putExtra("aspectY", input.aspectY)
            putExtra("outputX", input.outputX)
            putExtra("outputY", input.outputY)
            putExtra("scale", true)
            // A Uri instead of a Bitmap in the extras, which a Binder transaction may not carry.
            putExtra("return-data", false)
        }

    /**
     * A cancel and an OK result with no Uri both give null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) intent?.data else null

    companion object {
        private const val TAG = "CropImage"

        const val ACTION_CROP = "com.android.camera.action.CROP"
    }
}
