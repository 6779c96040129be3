package com.velrator.app.ui.devices

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.velrator.app.R
import com.velrator.app.databinding.FragmentQrCodeScannerBinding
import com.velrator.app.ktx.addBottomInsetsMargin
import com.velrator.app.ktx.setTopBottomInsetsMargin
import com.velrator.app.ktx.showMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reads a share code from a QR code, through the camera preview or from a picked picture, and hands
 * it back to the previous screen (the device list) under the key "code" of its savedStateHandle.
 */
class QrCodeScannerFragment : Fragment() {

    companion object {
        private const val TAG = "QrCodeScannerFragment"
    }

    private var _binding: FragmentQrCodeScannerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * The permission dialog pauses the screen, so a granted camera starts in the onResume that
     * follows; without it the picture button is still there.
     */
    private val requestCameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /**
     * Registered as a field, because the Activity Result API requires registration before the
     * fragment is started.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        // A null uri means the user backed out of the picker.
        uri?.let { decodeImage(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentQrCodeScannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen has no app bar, so its own buttons keep clear of the system bars.
        binding.backButton.setTopBottomInsetsMargin()
        binding.imageButton.addBottomInsetsMargin()
        binding.backButton.setOnClickListener { findNavController().navigateUp() }
        binding.imageButton.setOnClickListener { pickImage.launch("image/*") }

        // One code is enough: decoding stops after the first result.
        binding.previewView.decodeSingle { result -> onCodeFound(result.text) }
        // Asked only when not granted. After a refusal, the picture button remains the way in.
        if (!hasCameraPermission()) requestCameraPermission.launch(Manifest.permission.CAMERA)
    }

    override fun onResume() {
        super.onResume()
        // The preview holds the camera only while the screen is in front.
        if (hasCameraPermission()) binding.previewView.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.previewView.pause()
    }

    /**
     * Checked again on every resume, so a permission granted in the system settings takes effect
     * on return.
     */
    private fun hasCameraPermission() = ContextCompat.checkSelfPermission(
        requireContext(), Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED

    private fun decodeImage(uri: Uri) {
        val contentResolver = requireContext().contentResolver
        // Tied to the view's lifecycle, so a decode that is still running when the view is
        // destroyed is cancelled before it shows a message or navigates.
        viewLifecycleOwner.lifecycleScope.launch {
            // Decoded off the main thread: a photo can be large.
            val text = withContext(Dispatchers.Default) {
                // Any failure, an unreadable file or a picture without a QR code, means no code.
                runCatching {
                    // The !! turn a missing stream or an undecodable image into an exception,
                    // which runCatching maps to no code.
                    val bitmap = contentResolver.openInputStream(uri)!!.use {
                        BitmapFactory.decodeStream(it)!!
                    }
                    // One ARGB int per pixel. A 4000 x 3000 photo needs 12 million ints, about 48
                    // MB.
                    val pixels = IntArray(bitmap.width * bitmap.height)
                    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                    val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
                    // TRY_HARDER trades speed for a better chance of finding a code in a picture
                    // that is not a clean scan.
                    QRCodeReader().decode(
                        BinaryBitmap(HybridBinarizer(source)),
                        mapOf(DecodeHintType.TRY_HARDER to true)
                    ).text
                }.getOrNull()
            }
            // Empty decoded text is treated like no code.
            if (text.isNullOrEmpty()) {
                showMessage(getString(R.string.qr_code_scanner_no_qr_code_found))
            } else {
                onCodeFound(text)
            }
        }
    }

    private fun onCodeFound(code: String) {
        // The list binds the code once it is in front again.
        findNavController().previousBackStackEntry?.savedStateHandle?.set("code", code)
        findNavController().navigateUp()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
