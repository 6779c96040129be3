/*
 * Lets the user edit one device timer's start time, end time and temperature, then send them to
 * the device. onViewCreated copies the timer from the navigation arguments into mutable fields,
 * and updateItems shows them as three rows. Tapping a row opens a picker; when the user confirms,
 * the picker writes its field and redraws the rows. The save footer passes every field under the
 * timer's key to controlDeviceData. That method checks that the device is online and writable
 * before handing the list to DeviceManager, and only then is the screen left.
 */
package com.velrator.app.ui.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.velrator.app.R
import com.velrator.app.data.Device
import com.velrator.app.data.DeviceData
import com.velrator.app.databinding.FragmentDeviceTimerEditorBinding
import com.velrator.app.databinding.ItemDeviceTimerEditorFooterBinding
import com.velrator.app.ktx.addBottomInsetsPadding
import com.velrator.app.ktx.showMessage
import com.velrator.app.manager.DeviceManager
import com.velrator.app.widget.AlertDialogFragment
import com.velrator.app.widget.PickerBottomSheetDialogFragment
import com.velrator.app.widget.tableview.Item

class DeviceTimerEditorFragment : Fragment() {

    companion object {
        private const val TAG = "DeviceTimerEditorFragment"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView. Outside that window binding throws, so
     * updateItems works only while the view exists.
     */
    private var _binding: FragmentDeviceTimerEditorBinding? = null
    private val binding get() = _binding!!

    private val args: DeviceTimerEditorFragmentArgs by navArgs()
    /**
     * Resolved on first use, which in the shown code is the first save click. The !! throws if
     * DeviceManager has no device for the id.
     */
    private val device: Device by lazy { DeviceManager.getDevice(args.deviceId)!! }
    private val deviceData: DeviceData by lazy { DeviceManager.getDeviceData(args.deviceId) }

    /**
     * Working copies of the timer being edited. onViewCreated replaces these defaults before the
     * first render. flag has no editor here and is sent back as it was read.
     */
    private var flag = 0
    private var startHour = 23
    private var startMinute = 59
    private var endHour = 23
    private var endMinute = 59
    private var temperature = 60

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDeviceTimerEditorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val footerView = ItemDeviceTimerEditorFooterBinding.inflate(LayoutInflater.from(context), binding.tableView, false)
        binding.tableView.addFooterView(footerView.root)
        footerView.saveButton.setOnClickListener {
            // Each setting goes as its own single-entry map, in this order, under the key of the
            // timer passed in the arguments.
            val sent = controlDeviceData(args.deviceTimer.key, listOf(
                mapOf("Flag" to flag),
                mapOf("StartHour" to startHour),
                mapOf("StartMinute" to startMinute),
                mapOf("EndHour" to endHour),
                mapOf("EndMinute" to endMinute),
                mapOf("Temperature" to temperature),
                mapOf("Week" to 1)
            ))
            // Stays when controlDeviceData refused the write because the device is offline or
            // read-only, so its dialog is seen.
            if (sent) findNavController().navigateUp()
        }

        binding.tableView.setOnItemClickListener {
            onItemClick(it)
        }

        binding.tableView.addBottomInsetsPadding()

        // Every field of the timer must be non-null, or !! throws while the view is being built.
        // This runs before updateItems so the first rows show the stored values and not the
        // defaults.
        args.deviceTimer.value.let {
            flag = it.flag!!
            startHour = it.startHour!!
            startMinute = it.startMinute!!
            endHour = it.endHour!!
            endMinute = it.endMinute!!
            temperature = it.temperature!!
        }

        updateItems()
    }

    private fun onItemClick(item: Item) {
        // Positions follow the row order built in updateItems: 0 is start, 1 is end, 2 is
        // temperature. Reordering those rows means changing these cases too, and other positions
        // do nothing.
        when (item.position) {
            0 -> {
                val picker = MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour(startHour)
                    .setMinute(startMinute)
                    .build()
                // The hour and minute are read only when the user confirms, so dismissing the
                // picker leaves the start time as it was.
                picker.addOnPositiveButtonClickListener { _ ->
                    startHour = picker.hour
                    startMinute = picker.minute
                    updateItems()
                }
                picker.show(childFragmentManager, "MaterialTimePicker")
            }

            1 -> {
                val picker = MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour(endHour)
                    .setMinute(endMinute)
                    .build()
                picker.addOnPositiveButtonClickListener { _ ->
                    endHour = picker.hour
                    endMinute = picker.minute
                    updateItems()
                }
                picker.show(childFragmentManager, "MaterialTimePicker")
            }

            2 -> {
                // Offers 30 to 80 inclusive in steps of one: index i holds i + 30, so index 50
                // holds 80.
                val intValues = IntArray(51) { it + 30 }
                val stringValues = ArrayList<String>(51)
                for (i in 0 until 51) {
                    stringValues.add(getString(R.string.common_celsius, intValues[i]))
                }

                // For the default 60 this gives index 30, and a stored temperature outside 30..80
                // gives -1.
                val index = intValues.indexOf(temperature)

                PickerBottomSheetDialogFragment(getString(R.string.device_temperature), stringValues, index) {
                    // The callback gets a list index, which is mapped back through intValues, so
                    // choosing index 25 stores 55.
                    temperature = intValues[it]
                    updateItems()
                }.show(childFragmentManager, "PickerBottomSheetDialogFragment")
            }
        }
    }

    private fun updateItems() {
        val dataSource = listOf(
            Item(title = getString(R.string.device_timer_editor_start), valueText = "${binding.root.context.getString(R.string.common_time, startHour, startMinute)}"),
            Item(title = getString(R.string.device_timer_editor_end), valueText = "${binding.root.context.getString(R.string.common_time, endHour, endMinute)}"),
            Item(title = getString(R.string.device_temperature), valueText = "${getString(R.string.common_celsius, temperature)}"),
        )
        binding.tableView.submitList(dataSource)
    }

    /**
     * Offline is checked before read-only, so a device that is both offline and read-only gets the
     * offline dialog. A true result means only that the request went to DeviceManager, not that
     * the device applied it.
     */
    private fun controlDeviceData(key: String, value: Any): Boolean {
        if (!device.online) {
            showOfflineMessage()
            return false
        }

        if (device.readOnly) {
            showMessage(getString(R.string.device_access_message))
            return false
        }

        DeviceManager.controlDeviceData(args.deviceId, key, value)
        return true
    }

    private fun showOfflineMessage() {
        val dialog = AlertDialogFragment(
            getString(R.string.device_offline_title),
            getString(R.string.device_offline_message),
            getString(R.string.device_offline_back),
            getString(R.string.common_cancel),
            {
                // With inclusive set to false, the back stack is popped down to devicesFragment,
                // which stays and becomes the visible screen.
                findNavController().popBackStack(R.id.devicesFragment, false)
            }
        )
        dialog.show(childFragmentManager, "AlertDialogFragment")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
