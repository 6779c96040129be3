/*
 * Shows the signed-in account's devices in one list and routes taps either to navigation or to
 * device commands. The account type checked in onViewCreated picks the data source: user accounts
 * attach deviceAdapter and follow DeviceManager's list, while distributor accounts attach
 * distributorDeviceAdapter and load through ApiClient. Pull-to-refresh reloads from that same
 * source. A share code handed back by another screen through the saved state handle is bound
 * through DeviceManager, and a successful bind navigates to the connection success screen.
 */
package com.velrator.app.ui.devices

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.velrator.app.R
import com.velrator.app.api.ApiClient
import com.velrator.app.data.Device
import com.velrator.app.data.DistributorDevice
import com.velrator.app.databinding.FragmentDevicesBinding
import com.velrator.app.ktx.showMessage
import com.velrator.app.manager.AccountManager
import com.velrator.app.manager.DeviceManager
import com.velrator.app.widget.AlertDialogFragment
import com.velrator.app.widget.ModalBottomSheetDialogFragment
import kotlinx.coroutines.launch

class DevicesFragment : Fragment() {

    companion object {
        private const val TAG = "DevicesFragment"
    }

    private var _binding: FragmentDevicesBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    /**
     * Built once per fragment on first use, so the same adapter instance is reattached whenever
     * the view is recreated; the two lambdas handle row taps and switch taps.
     */
    private val deviceAdapter: DeviceAdapter by lazy {
        DeviceAdapter(
            { onDeviceClick(it) },
            { onDeviceSwitchButtonClick(it) }
        )
    }

    private val distributorDeviceAdapter: DistributorDeviceAdapter by lazy {
        DistributorDeviceAdapter(
            { onDistributorDeviceClick(it) }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentDevicesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.swipeRefreshLayout.setOnRefreshListener {
            // The spinner is cleared at once rather than when loading finishes; for an account
            // that is neither type, the gesture only clears the spinner.
            binding.swipeRefreshLayout.isRefreshing = false
            when (AccountManager.type) {
                AccountManager.Type.USER -> DeviceManager.updateDeviceList()
                AccountManager.Type.DISTRIBUTOR -> getDistributorDeviceList()
                else -> {}
            }
        }

        // Only user accounts can add devices, so the button is hidden for every other account
        // type.
        binding.addDeviceButton.isVisible = AccountManager.type == AccountManager.Type.USER
        binding.addDeviceButton.setOnClickListener {
            val items = listOf(getString(R.string.devices_add), getString(R.string.devices_scan))
            ModalBottomSheetDialogFragment(items) {
                // Indexes follow the order of items above: 0 is the add entry and opens device
                // reset, 1 is the scan entry and opens the QR scanner.
                when (it) {
                    0 -> {
                        findNavController().navigate(R.id.action_devicesFragment_to_deviceResetFragment)
                    }
                    1 -> {
                        findNavController().navigate(R.id.action_global_qrCodeScannerFragment)
                    }
                }
            }.show(childFragmentManager, "ModalBottomSheetDialogFragment")
        }

        // Share code handed back through the saved state; consumed once and then removed
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>("code")
            ?.observe(viewLifecycleOwner) {
                onCodeFound(it)
                // Removing the key keeps the same code from being delivered, and bound, a second
                // time.
                findNavController().currentBackStackEntry?.savedStateHandle?.remove<String>("code")
            }

        when (AccountManager.type) {
            AccountManager.Type.USER -> {
                binding.recyclerView.adapter = deviceAdapter
                DeviceManager.observe(viewLifecycleOwner, object : DeviceManager.DevicesObserver {
                    override fun onChanged(devices: List<Device>) {
                        // The adapter is given DeviceManager.deviceList, not the devices argument
                        // of the callback.
                        deviceAdapter.submitList(DeviceManager.deviceList)
                    }
                })
                // Fills the list right away so it shows current data before the first change
                // notification arrives.
                deviceAdapter.submitList(DeviceManager.deviceList)
            }
            AccountManager.Type.DISTRIBUTOR -> {
                binding.recyclerView.adapter = distributorDeviceAdapter
                getDistributorDeviceList()
            }
            else -> {}
        }
    }

    private fun onDeviceClick(device: Device) {
        val action =
            DevicesFragmentDirections.actionDevicesFragmentToDeviceFragment(deviceId = device.id)
        findNavController().navigate(action)
    }

    private fun onDeviceSwitchButtonClick(device: Device) {
        // Checks run in order: an offline device shows the offline message, then a read-only
        // device shows the access message, and only a device passing both is switched.
        if (!device.online) {
            showMessage(
               getString(R.string.device_offline_title),
                getString(R.string.device_offline_message)
            )
            return
        }
        if (device.readOnly) {
            showMessage(getString(R.string.device_access_message))
            return
        }
        // switch is nullable, so only true asks for confirmation before sending false; false or
        // null sends true straight away with no dialog.
        if (device.switch == true) {
            val dialog = AlertDialogFragment(
                device.nickname,
                 "确定关机？",
                getString(R.string.common_ok),
                getString(R.string.common_cancel),
                onOkButtonClickListener = {
                    DeviceManager.controlDeviceData(
                        deviceId = device.id,
                        key = "Switch",
                        value = false
                    )
                }
            )
            dialog.show(childFragmentManager, "AlertDialogFragment")
        } else {
            DeviceManager.controlDeviceData(
                deviceId = device.id,
                key = "Switch",
                value = true
            )
        }
    }

    private fun onDistributorDeviceClick(device: DistributorDevice) {

    }

    private fun onCodeFound(code: String) {
        // On failure the first callback argument is ignored and only the message is shown; on
        // success the value passed to onSuccess becomes the navigation argument.
        DeviceManager.bindShareDevice(
            code = code,
            onSuccess = {
                val action =
                    DevicesFragmentDirections.actionDevicesFragmentToConnectionSuccessFragment(
                        it
                    )
                findNavController().navigate(action)
            }
        ) { _, message -> showMessage(message) }
    }

    private fun getDistributorDeviceList() {
        lifecycleScope.launch {
            // Any exception from the request is caught by runCatching and dropped, and a null data
            // field leaves the current list unchanged.
            runCatching {
                ApiClient.getDistributorDeviceList().data?.let { devices ->
                    distributorDeviceAdapter.submitList(devices)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment keeps no reference to the destroyed view hierarchy.
        _binding = null
    }
}
