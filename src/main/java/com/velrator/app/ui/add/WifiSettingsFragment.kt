package com.velrator.app.ui.add

import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.velrator.app.databinding.FragmentWifiSettingsBinding
import com.velrator.app.ktx.addBottomInsetsMargin
import com.velrator.app.util.StorageUtil

/**
 * The Wi-Fi the new boiler is to join: its SSID and password, handed on to the BLE scan.
 */
class WifiSettingsFragment : Fragment() {
    companion object {
        private const val TAG = "WifiSettingsFragment"
    }

    private var _binding: FragmentWifiSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentWifiSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.nextButton.addBottomInsetsMargin()
        // Checked shows the password as plain text; unchecked masks it.
        binding.passwordCheckBox.setOnCheckedChangeListener { _, isChecked ->
            binding.passwordEditText.transformationMethod =
                if (isChecked) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            // Switching the transformation moves the cursor to the start.
            binding.passwordEditText.setSelection(binding.passwordEditText.length())
        }
        // A password used before with this SSID is filled in; an unknown SSID leaves the field as
        // it is, so editing the SSID does not wipe a password typed already.
        binding.ssidEditText.doAfterTextChanged {
            // Looked up with the exact SSID text, on every keystroke, so partial SSIDs are looked
            // up too.
            val password = StorageUtil.getWifiPassword(it.toString())
            if (password.isNotEmpty()) {
                binding.passwordEditText.setText(password)
            }
        }
        binding.selectWifiButton.setOnClickListener {
            // Setting the text also runs the listener above, which fills in a stored password for
            // this SSID.
            currentSsid()?.let { binding.ssidEditText.setText(it) }
        }
        binding.nextButton.setOnClickListener {
            val ssid = binding.ssidEditText.text.toString()
            val password = binding.passwordEditText.text.toString()
            // Stored before navigating, so the next visit finds it under this SSID.
            StorageUtil.setWifiPassword(ssid, password)
            findNavController().navigate(WifiSettingsFragmentDirections.actionWifiSettingsFragmentToBleScanFragment(ssid, password))
        }
    }

    /**
     * The SSID of the Wi-Fi the phone is on, without the quotes Android puts around it; null when
     * the phone is on none (or the system hides it).
     */
    @Suppress("DEPRECATION")
    private fun currentSsid(): String? {
        val wifiManager = requireContext().applicationContext.getSystemService(WifiManager::class.java)
        // A missing WifiManager or connection info gives null.
        val ssid = wifiManager?.connectionInfo?.ssid ?: return null
        // The UNKNOWN_SSID check uses the raw value, which comes without quotes. For example
        // "\"Home\"" gives Home, and "<unknown ssid>" gives null.
        return ssid.removeSurrounding("\"").takeIf { it.isNotBlank() && ssid != WifiManager.UNKNOWN_SSID }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
