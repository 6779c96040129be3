/*
 * Shows a device's timers in a list and sends each change back to the device through
 * DeviceManager. The device data's timer type picks the layout: type 2 shows 24 on/off flags
 * unpacked from three bytes, and type 4 shows up to four separate timers. The list is built when
 * the view is created and rebuilt whenever the observer reports new data. Toggling a row sends a
 * control command, and tapping a type-4 row opens the timer editor. Both actions are refused while
 * the device is offline or access is limited.
 */
package com.velrator.app.ui.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.fragment.app.Fragment
import com.velrator.app.R
import com.velrator.app.data.DeviceData
import com.velrator.app.data.DeviceTimer
import com.velrator.app.data.DeviceTimer24
import com.velrator.app.databinding.FragmentDeviceTimersBinding
import com.velrator.app.ktx.addBottomInsetsPadding
import com.velrator.app.ktx.showMessage
import com.velrator.app.manager.DeviceManager
import com.velrator.app.widget.AlertDialogFragment
import com.velrator.app.widget.ProgressIndicatorDialogFragment

class DeviceTimersFragment : Fragment() {
    private var _binding: FragmentDeviceTimersBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private val args: DeviceTimersFragmentArgs by navArgs()

    /**
     * Resolved on first use, which happens in the click and control handlers; the !! throws if
     * DeviceManager has no device for this id.
     */
    private val device by lazy {
        DeviceManager.getDevice(args.deviceId)!!
    }

    /**
     * Fetched once and then cached; updateTimerList reads this instance rather than the one passed
     * to onDataChanged.
     */
    private val deviceData by lazy {
        DeviceManager.getDeviceData(args.deviceId)
    }

    private val deviceTimerAdapter by lazy {
        DeviceTimerAdapter(
            { deviceTimer ->
                onDeviceTimerClick(deviceTimer)
            },
            { deviceTimer, isChecked ->
                onDeviceTimerCheckedChange(deviceTimer, isChecked)
            })
    }

    /**
     * The click callback is empty, so type-2 rows never open the editor; a toggle passes the row's
     * index into the flag list.
     */
    private val deviceTimer24Adapter by lazy {
        DeviceTimer24Adapter(
            { },
            { deviceTimer24, isChecked ->
                onDeviceTimerCheckedChange(deviceTimer24.index, isChecked)
            })
    }

    /**
     * Holds up to 24 '0'/'1' characters, byte1 first and the most significant bit first in each
     * byte. The index-based toggle handler reads all 24 entries, so it needs all three bytes to
     * have been present.
     */
    private var timer24List = mutableListOf<Char>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeviceTimersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.addBottomInsetsPadding()
        // Any other timer type sets no adapter, so the list stays empty.
        when (deviceData.timerType) {
            2 -> {
                binding.recyclerView.adapter = deviceTimer24Adapter
            }
            4 -> {
                binding.recyclerView.adapter = deviceTimerAdapter
            }
        }

        DeviceManager.observe(viewLifecycleOwner, args.deviceId,
            object : DeviceManager.DeviceObserver {
                override fun onDataChanged(deviceData: DeviceData) {
                    updateTimerList()
                }

                override fun onStatusChanged(online: Boolean) {

                }
            })

        updateTimerList()
    }

    private fun updateTimerList() {
        when (deviceData.timerType) {
            2 -> {
                // When timer24 is null, both the flag list and the adapter keep their previous
                // contents.
                deviceData.timer24?.also { timer24 ->
                    timer24List.clear()
                    // Expand each byte into eight '0'/'1' flags
                    timer24.byte1?.also { byte1 ->
                        val binByte1 = byte1.toString(2).padStart(8, '0')
                        binByte1.forEach { value -> timer24List.add(value) }
                    }
                    timer24.byte2?.also { byte2 ->
                        val binByte2 = byte2.toString(2).padStart(8, '0')
                        binByte2.forEach { value -> timer24List.add(value) }
                    }
                    timer24.byte3?.also { byte3 ->
                        val binByte3 = byte3.toString(2).padStart(8, '0')
                        binByte3.forEach { value -> timer24List.add(value) }
                    }
                    // The item index equals the flag's position, which the toggle handler later
                    // uses to write back into timer24List.
                    val timer24Items = timer24List.mapIndexed { index, flag ->
                        DeviceTimer24(index, flag)
                    }
                    deviceTimer24Adapter.submitList(timer24Items)
                }
            }
            4 -> {
                // Only non-null timers are added, always in the order 1 to 4; each key string
                // becomes the control key when that row is toggled.
                val deviceTimers = mutableListOf<DeviceTimer>()
                deviceData.timer41?.also { timer41 ->
                    deviceTimers.add(DeviceTimer("Timer4_1", timer41))
                }
                deviceData.timer42?.also { timer42 ->
                    deviceTimers.add(DeviceTimer("Timer4_2", timer42))
                }
                deviceData.timer43?.also { timer43 ->
                    deviceTimers.add(DeviceTimer("Timer4_3", timer43))
                }
                deviceData.timer44?.also { timer44 ->
                    deviceTimers.add(DeviceTimer("Timer4_4", timer44))
                }
                deviceTimerAdapter.submitList(deviceTimers)
            }
        }
    }

    fun onDeviceTimerClick(deviceTimer: DeviceTimer) {
        if (!device.online) {
            showOfflineMessage()
            return
        }
        // A null owned value counts as not owned here, while the toggle path checks readOnly
        // instead.
        if (device.owned != true) {
            showMessage(getString(R.string.device_access_message))
            return
        }
        val action = DeviceTimersFragmentDirections
            .actionDeviceTimersFragmentToDeviceTimerEditorFragment(args.deviceId, deviceTimer)
        findNavController().navigate(action)
    }

    private fun onDeviceTimerCheckedChange(deviceTimer: DeviceTimer, isChecked: Boolean) {
        // Every existing field of the timer is sent again and only Flag changes; Week is always
        // sent as 1.
        val timerValue = deviceTimer.value
        controlDeviceData(
            deviceTimer.key,
            listOf(
                mapOf("Flag" to if (isChecked) 1 else 0),
                mapOf("StartHour" to timerValue.startHour),
                mapOf("StartMinute" to timerValue.startMinute),
                mapOf("EndHour" to timerValue.endHour),
                mapOf("EndMinute" to timerValue.endMinute),
                mapOf("Temperature" to timerValue.temperature),
                mapOf("Week" to 1)
            )
        )
    }

    private fun onDeviceTimerCheckedChange(index: Int, isChecked: Boolean) {
        // Example: with the second byte at "00000000", switching index 13 on sets its position 5
        // to '1', giving "00000100", so byte2 becomes 4.
        timer24List[index] = if (isChecked) '1' else '0'
        val byte1 = String(charArrayOf(
            timer24List[0], timer24List[1], timer24List[2], timer24List[3],
            timer24List[4], timer24List[5], timer24List[6], timer24List[7],
        )).toInt(2)
        val byte2 = String(charArrayOf(
            timer24List[8], timer24List[9], timer24List[10], timer24List[11],
            timer24List[12], timer24List[13], timer24List[14], timer24List[15],
        )).toInt(2)
        val byte3 = String(charArrayOf(
            timer24List[16], timer24List[17], timer24List[18], timer24List[19],
            timer24List[20], timer24List[21], timer24List[22], timer24List[23],
        )).toInt(2)
        // Byte4 is always sent as 1, next to the three rebuilt bytes.
        controlDeviceData(
            "Timer24",
            listOf(
                mapOf("Byte1" to byte1),
                mapOf("Byte2" to byte2),
                mapOf("Byte3" to byte3),
                mapOf("Byte4" to 1),
            )
        )
    }

    /**
     * The offline check runs before the read-only check, so an offline device always shows the
     * offline dialog. The method only sends the command; the list itself changes only when the
     * observer later reports new data.
     */
    private fun controlDeviceData(key: String, value: Any) {
        if (!device.online) {
            showOfflineMessage()
            return
        }
        if (device.readOnly) {
            showMessage(getString(R.string.device_access_message))
            return
        }
        ProgressIndicatorDialogFragment(getString(R.string.common_please_wait), 500)
            .show(childFragmentManager, "ProgressIndicatorDialogFragment")
        DeviceManager.controlDeviceData(args.deviceId, key, value)
    }

    private fun showOfflineMessage() {
        val alertDialogFragment = AlertDialogFragment(
            getString(R.string.device_offline_title),
            getString(R.string.device_offline_message),
            getString(R.string.device_offline_back),
            getString(R.string.common_cancel),
            {
                // Returns to the devices screen and keeps that screen on the back stack.
                findNavController().popBackStack(R.id.devicesFragment, false)
            })
        alertDialogFragment.show(childFragmentManager, "AlertDialogFragment")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment holds no views once its view is destroyed.
        _binding = null
    }

    companion object {
        private const val TAG = "DeviceTimersFragment"
    }
}
