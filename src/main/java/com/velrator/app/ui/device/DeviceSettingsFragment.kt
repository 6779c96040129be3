/*
 * Shows the settings list for one device, found through DeviceManager by the device id passed as a
 * navigation argument, with a footer button that unbinds it. Owners get five entries and everyone
 * else gets only the information entry. A click is routed by the item's position: the first three
 * open other screens with the same device id, while reset and time calibration send control
 * commands through controlDeviceData. That method checks first that the device is online and then
 * that it is not read-only.
 */
package com.velrator.app.ui.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.velrator.app.R
import com.velrator.app.data.Device
import com.velrator.app.databinding.FragmentDeviceSettingsBinding
import com.velrator.app.databinding.ItemDeviceSettingsFooterBinding
import com.velrator.app.ktx.addBottomInsetsPadding
import com.velrator.app.ktx.showMessage
import com.velrator.app.manager.DeviceManager
import com.velrator.app.widget.AlertDialogFragment
import com.velrator.app.widget.tableview.Item
import java.util.Calendar

class DeviceSettingsFragment : Fragment() {

    private val args: DeviceSettingsFragmentArgs by navArgs()
    /**
     * The lookup runs on first access, which is in onViewCreated, and the !! throws if
     * DeviceManager has no device for the id.
     */
    private val device: Device by lazy {
        DeviceManager.getDevice(args.deviceId)!!
    }

    private var _binding: FragmentDeviceSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentDeviceSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inflated with attachToRoot false because addFooterView attaches the footer view itself.
        val footerBinding = ItemDeviceSettingsFooterBinding
            .inflate(LayoutInflater.from(context), binding.tableView, false)
        binding.tableView.addFooterView(footerBinding.root)
        footerBinding.unbindButton.setOnClickListener { unbindDevice() }

        // Owners get the full settings list, shared users only the information entry
        val items = if (device.owned == true) {
            listOf(
                Item(null, getString(R.string.device_information_title)),
                Item(null, getString(R.string.device_share_title)),
                Item(null, getString(R.string.parameter_settings)),
                Item(null, getString(R.string.device_reset_title)),
                Item(null, getString(R.string.time_calibration_title)),
            )
        } else {
            listOf(Item(null, getString(R.string.device_information_title)))
        }

        binding.tableView.setOnItemClickListener { onItemClick(it) }
        binding.tableView.submitList(items)

        binding.tableView.addBottomInsetsPadding()
    }

    private fun onItemClick(item: Item) {
        // Positions are matched against the order of the owner list built in onViewCreated, so
        // reordering that list means changing these branches as well.
        when (item.position) {
            0 -> {
                findNavController().navigate(DeviceSettingsFragmentDirections
                    .actionDeviceSettingsFragmentToDeviceInformationFragment(args.deviceId))
            }
            1 -> {
                findNavController().navigate(DeviceSettingsFragmentDirections
                    .actionDeviceSettingsFragmentToDeviceShareFragment(args.deviceId))
            }
            2 -> {
                findNavController().navigate(DeviceSettingsFragmentDirections
                    .actionDeviceSettingsFragmentToParameterSettingsFragment(args.deviceId))
            }
            3 -> {
                deviceReset()
            }
            4 -> {
                timeCalibration()
            }
        }
    }

    private fun deviceReset() {
        // The reset command (key "Reset", value true) is sent only from the dialog's confirm
        // callback; cancelling sends nothing.
        val fragment =
            AlertDialogFragment(getString(R.string.device_settings_reset_message),
                null, getString(R.string.common_ok),
                getString(R.string.common_cancel), {
                controlDeviceData("Reset", true)
            })
        fragment.show(childFragmentManager, "AlertDialogFragment")
    }

    private fun timeCalibration() {
        val calendar = Calendar.getInstance()
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)
        // Device weeks run Monday = 1 .. Sunday = 7
        val week = if (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)
            calendar.get(Calendar.DAY_OF_WEEK) - 1 else 7
        // Sends the phone's current local hour, minute and weekday as a list of single-entry maps.
        controlDeviceData("Time", listOf(mapOf("Hour" to hour), mapOf("Minute" to minute), mapOf("Week" to week)))
    }

    private fun unbindDevice() {
        val fragment =
            AlertDialogFragment(getString(R.string.device_settings_unbind_message),
                null, getString(R.string.common_ok),
                getString(R.string.common_cancel), {
                // On success this returns to the devices screen, keeping that screen itself on the
                // stack; on failure the error message is shown.
                DeviceManager.unbindDevice(args.deviceId, {
                    findNavController().popBackStack(R.id.devicesFragment, false)
                }, { _, msg -> showMessage(msg) })
            })
        fragment.show(childFragmentManager, "AlertDialogFragment")
    }

    private fun controlDeviceData(key: String, value: Any) {
        // An offline device gets a dialog rather than a toast-style message, and the read-only
        // check runs only once the device is online.
        if (!device.online) {
            showOfflineMessage()
            return
        }
        if (device.readOnly) {
            showMessage(getString(R.string.device_access_message))
            return
        }
        DeviceManager.controlDeviceData(args.deviceId, key, value)
    }

    private fun showOfflineMessage() {
        val fragment =
            AlertDialogFragment(getString(R.string.device_offline_title),
                getString(R.string.device_offline_message),
                getString(R.string.device_offline_back),
                getString(R.string.common_cancel), {
                // The dialog's positive button leaves the settings screen and returns to the
                // devices list.
                findNavController().popBackStack(R.id.devicesFragment, false)
            })
        fragment.show(childFragmentManager, "AlertDialogFragment")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping the binding stops it holding on to the
        // destroyed view hierarchy.
        _binding = null
    }

    companion object {
        private const val TAG = "DeviceSettingsFragment"
    }

}
