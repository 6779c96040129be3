/*
 * Lets the user pick one of their devices and send a fault report with a description, a name and a
 * contact to ApiClient.reportFault. The chosen device is kept in a fragment field, which the
 * bottom sheet in chooseDevice sets and submit reads; submit refuses to send without one. A result
 * code of 0 shows a success message and then goes back. Any other code shows the server's message,
 * and a thrown error shows its localized message.
 */
package com.velrator.app.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.velrator.app.R
import com.velrator.app.api.ApiClient
import com.velrator.app.data.Device
import com.velrator.app.databinding.FragmentFaultBinding
import com.velrator.app.ktx.addBottomInsetsPadding
import com.velrator.app.ktx.showMessage
import com.velrator.app.manager.DeviceManager
import com.velrator.app.widget.ModalBottomSheetDialogFragment
import kotlinx.coroutines.launch

/**
 * 故障报修
 */
class FaultFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var _binding: FragmentFaultBinding? = null

    private val binding get() = _binding!!

    /**
     * The device the fault is reported for; null until one is chosen.
     */
    private var device: Device? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFaultBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.addBottomInsetsPadding()
        // The field outlives the view, so when the view is built again the chosen device's
        // nickname is put back on the label.
        device?.let { binding.deviceTextView.text = it.nickname }
        binding.deviceTextView.setOnClickListener {
            chooseDevice()
        }
        binding.submitButton.setOnClickListener {
            submit()
        }
    }

    /**
     * Offers the account's devices as DeviceManager holds them; the list is loaded at login.
     */
    private fun chooseDevice() {
        val devices = DeviceManager.deviceList
        // The sheet reports the tapped position, and the labels are mapped from the same list in
        // the same order, so devices[it] is the entry that was tapped. A device without a nickname
        // is listed by its device key.
        ModalBottomSheetDialogFragment(devices.map { it.nickname ?: it.deviceKey }) {
            device = devices[it]
            binding.deviceTextView.text = devices[it].nickname ?: devices[it].deviceKey
        }.show(childFragmentManager, "ModalBottomSheetDialogFragment")
    }

    private fun submit() {
        // The server needs a device to know whose distributor gets the report.
        val device = device ?: run {
            showMessage(getString(R.string.fault_device))
            return
        }
        lifecycleScope.launch {
            runCatching {
                ApiClient.reportFault(
                    device.id,
                    binding.contentEditText.text.toString(),
                    binding.nameEditText.text.toString(),
                    binding.contactEditText.text.toString()
                )
            }.onSuccess {
                if (it.code == 0) {
                    showMessage(getString(R.string.common_submit_success)) {
                        findNavController().navigateUp()
                    }
                } else {
                    showMessage(it.message)
                }
            }.onFailure {
                showMessage(it.localizedMessage)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {

        private const val TAG = "FaultFragment"
    }
}
