package com.velrator.app.ui.profile

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrator.app.R
import com.velrator.app.api.ApiClient
import com.velrator.app.data.Response
import com.velrator.app.databinding.FragmentAssociateDeviceBinding
import com.velrator.app.ktx.addBottomInsetsPadding
import com.velrator.app.ktx.showMessage
import com.velrator.app.widget.AlertDialogFragment
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 添加/编辑关联设备
 *
 * A null device argument adds a device; a device opens it filled in for an update or a delete.
 */
class AssociateDeviceFragment : Fragment() {

    private var _binding: FragmentAssociateDeviceBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView. Outside that window _binding is null and
     * this throws.
     */
    private val binding get() = _binding!!

    private val args: AssociateDeviceFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAssociateDeviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.addBottomInsetsPadding()
        args.device?.let {
            // The server finds the record by its MAC, so an edit keeps the MAC as it is.
            binding.deviceMacEditText.setText(it.deviceName.uppercase())
            // An edit sends device.deviceName as stored, not this field's text, so the field only
            // shows the MAC.
            binding.deviceMacEditText.isEnabled = false
            binding.installAddressEditText.setText(it.installAddress)
            binding.installTimeTextView.text = it.installTime
            binding.contactNameEditText.setText(it.contactName)
            binding.contactNumberEditText.setText(it.phone)
            binding.contactAddressEditText.setText(it.address)
        }
        // Scanning is offered only when adding. Delete is offered only for an existing device.
        binding.scanButton.isVisible = args.device == null
        binding.deleteButton.isVisible = args.device != null

        // The scanner hands the code back through this entry's savedStateHandle, as on the device
        // list; here the code is the MAC printed on the boiler.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>("code")
            ?.observe(viewLifecycleOwner) {
                binding.deviceMacEditText.setText(it)
                // Removed once applied, so a view coming back does not overwrite a MAC typed since
                // with the old scan.
                findNavController().currentBackStackEntry?.savedStateHandle?.remove<String>("code")
            }
        binding.scanButton.setOnClickListener {
            findNavController().navigate(R.id.action_global_qrCodeScannerFragment)
        }
        binding.installTimeTextView.setOnClickListener {
            pickInstallTime()
        }
        binding.submitButton.setOnClickListener {
            submit()
        }
        binding.deleteButton.setOnClickListener {
            delete()
        }
    }

    /**
     * Opens a date picker on the install time shown, or on today when there is none.
     */
    private fun pickInstallTime() {
        val calendar = Calendar.getInstance()
        runCatching {
            // Blank or otherwise formatted text makes parse throw; the calendar then keeps today.
            DATE_FORMAT.parse(binding.installTimeTextView.text.toString())
        }.getOrNull()?.let { calendar.time = it }
        DatePickerDialog(
            requireContext(),
            { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)
                // Calendar and DatePickerDialog both count months from 0, so the picked month goes
                // through unchanged. March arrives as 2 and prints as "03".
                binding.installTimeTextView.text = DATE_FORMAT.format(calendar.time)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    private fun submit() {
        val device = args.device
        // The server keeps the device key as lower-case hex without separators, the way the
        // device list shows it in upper case.
        val deviceKey = binding.deviceMacEditText.text.toString().replace(":", "").trim().lowercase()
        val installAddress = binding.installAddressEditText.text.toString()
        val installTime = binding.installTimeTextView.text.toString()
        val contactName = binding.contactNameEditText.text.toString()
        val contactNumber = binding.contactNumberEditText.text.toString()
        val contactAddress = binding.contactAddressEditText.text.toString()
        request {
            if (device == null) {
                ApiClient.addDistributorDevice(
                    PRODUCT_KEY, deviceKey, installAddress, installTime, contactName, contactNumber, contactAddress
                )
            } else {
                // A device without a product key falls back to PRODUCT_KEY.
                ApiClient.updateDistributorDevice(
                    device.productKey ?: PRODUCT_KEY, device.deviceName, installAddress, installTime,
                    contactName, contactNumber, contactAddress
                )
            }
        }
    }

    private fun delete() {
        // The delete button shows only when there is a device, so this return is silent.
        val device = args.device ?: return
        // Nothing is sent until the user taps OK; cancel only closes the dialog.
        AlertDialogFragment(
            getString(R.string.associate_device_delete_message),
            okButtonText = getString(R.string.common_ok),
            cancelButtonText = getString(R.string.common_cancel),
            onOkButtonClickListener = {
                request { ApiClient.deleteDistributorDevice(device.deviceId) }
            }
        ).show(childFragmentManager, "AlertDialogFragment")
    }

    /**
     * Runs one of the writes; on success goes back to the list, which loads again, and otherwise
     * shows the server's message.
     */
    private fun request(block: suspend () -> Response<*>) {
        lifecycleScope.launch {
            runCatching {
                block()
            }.onSuccess {
                if (it.code == 0) {
                    // Only result code 0 leaves the form. On an error or a failed call the form
                    // stays filled for another try.
                    findNavController().navigateUp()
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

        private const val TAG = "AssociateDeviceFragment"

        /**
         * The product key of the boilers this app serves. The form asks only for the MAC (the
         * device key); the cloud knows a device by both.
         */
        private const val PRODUCT_KEY = "p11velr"

        /**
         * Locale.ROOT keeps the digits and the pattern the same under every device locale.
         * SimpleDateFormat keeps state, and here it is used only from click and picker callbacks
         * on the main thread.
         */
        private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
    }
}
