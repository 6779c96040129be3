package com.velrator.app.ui.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrator.app.R
import com.velrator.app.databinding.FragmentConnectionSuccessBinding
import com.velrator.app.ktx.showMessage
import com.velrator.app.manager.DeviceManager

/**
 * Shown once a device is bound, by the add flow or by a share code: the user may name the device,
 * and OK returns to the device list.
 */
class ConnectionSuccessFragment : Fragment() {

    companion object {
        private const val TAG = "ConnectionSuccessFragment"
    }

    private var _binding: FragmentConnectionSuccessBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private val args: ConnectionSuccessFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConnectionSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bind reloaded the device list before navigating here, so the device is known.
        val nickname = DeviceManager.getDevice(args.deviceId)?.nickname
        // A null nickname, for an unknown or unnamed device, leaves the field empty.
        binding.nicknameEditText.setText(nickname)

        binding.okButton.setOnClickListener {
            // Trimmed, so a name of only spaces counts as empty and surrounding spaces are never
            // saved.
            val newNickname = binding.nicknameEditText.text.toString().trim()
            // An unchanged or empty name needs no request.
            if (newNickname.isEmpty() || newNickname == nickname) {
                backToDevices()
                return@setOnClickListener
            }
            // On failure the screen stays as it is, so the user can press OK again.
            DeviceManager.updateDevice(
                deviceId = args.deviceId,
                nickname = newNickname,
                onSuccess = { backToDevices() },
                onFailure = { _, message -> showMessage(message) }
            )
        }
    }

    private fun backToDevices() {
        // Removes everything above the device list, this screen included, and keeps the list.
        findNavController().popBackStack(R.id.devicesFragment, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
