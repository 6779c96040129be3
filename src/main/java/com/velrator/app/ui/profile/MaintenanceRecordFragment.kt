/*
 * Adds a maintenance record, made of a name and a content, for one of the distributor's devices
 * through ApiClient.addDistributorMaintenanceRecord. chooseDevice loads the device list from the
 * server and sets the device field from a bottom sheet. submit refuses to send until that field is
 * set, then passes the device's id. On a result code of 0 the screen goes back. Otherwise the
 * server's message, or the exception's localized message, is shown.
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
import com.velrator.app.data.DistributorDevice
import com.velrator.app.databinding.FragmentMaintenanceRecordBinding
import com.velrator.app.ktx.addBottomInsetsPadding
import com.velrator.app.ktx.showMessage
import com.velrator.app.widget.ModalBottomSheetDialogFragment
import kotlinx.coroutines.launch

/**
 * 添加维修记录
 */
class MaintenanceRecordFragment : Fragment() {

    private var _binding: FragmentMaintenanceRecordBinding? = null

    private val binding get() = _binding!!

    /**
     * The device the record is for; null until one is chosen.
     */
    private var device: DistributorDevice? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMaintenanceRecordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.addBottomInsetsPadding()
        // The field lives as long as the fragment, so a view built again gets the chosen device's
        // label back from it.
        device?.let { binding.deviceTextView.text = it.displayName() }
        binding.deviceTextView.setOnClickListener {
            chooseDevice()
        }
        binding.submitButton.setOnClickListener {
            submit()
        }
    }

    /**
     * Offers the distributor's devices, loaded on each tap so a device associated meanwhile is
     * there too.
     */
    private fun chooseDevice() {
        lifecycleScope.launch {
            runCatching {
                ApiClient.getDistributorDeviceList()
            }.onSuccess { response ->
                if (response.code != 0) {
                    showMessage(response.message)
                    // Leaves only the onSuccess lambda: for a refused request no sheet is shown,
                    // and any device chosen before stays selected.
                    return@onSuccess
                }
                val devices = response.data
                // The tapped index is used directly on devices, because the labels are mapped from
                // that list in the same order.
                ModalBottomSheetDialogFragment(devices.map { it.displayName() }) {
                    device = devices[it]
                    binding.deviceTextView.text = devices[it].displayName()
                }.show(childFragmentManager, "ModalBottomSheetDialogFragment")
            }.onFailure {
                showMessage(it.localizedMessage)
            }
        }
    }

    private fun submit() {
        // A local val gives the coroutine a non-null device, as the mutable field can't be
        // smart-cast.
        val device = device ?: run {
            showMessage(getString(R.string.maintenance_record_device))
            return
        }
        lifecycleScope.launch {
            runCatching {
                // Only the device id goes with the record; the name and content are sent as typed,
                // with no check here.
                ApiClient.addDistributorMaintenanceRecord(
                    device.deviceId,
                    binding.nameEditText.text.toString(),
                    binding.contentEditText.text.toString()
                )
            }.onSuccess {
                // The records list loads again when its view comes back.
                if (it.code == 0) {
                    findNavController().navigateUp()
                } else {
                    showMessage(it.message)
                }
            }.onFailure {
                showMessage(it.localizedMessage)
            }
        }
    }

    /**
     * The device's nickname, or its MAC as the device list shows it.
     */
    private fun DistributorDevice.displayName() = nickname ?: deviceName.uppercase()

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {

        private const val TAG = "MaintenanceRecordFragment"
    }
}
