/*
 * Shows a list of DeviceTimer entries in a RecyclerView, each row giving a start-to-end time
 * range, a temperature in Celsius and an on/off switch. Rows are bound and listened to as in
 * DeviceTimer24Adapter: the holder remembers its bound entry, and the listeners set once in init
 * forward that entry to the adapter's callbacks. DiffUtil matches rows by key and redraws a row
 * when the entries are not equal.
 */
package com.velrator.app.ui.device

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrator.app.R
import com.velrator.app.data.DeviceTimer
import com.velrator.app.databinding.ItemDeviceTimerBinding

class DeviceTimerAdapter(
    private val onClick: (timer: DeviceTimer) -> Unit,
    private val onCheckedChange: (timer: DeviceTimer, isChecked: Boolean) -> Unit
) : ListAdapter<DeviceTimer, DeviceTimerAdapter.DeviceTimerViewHolder>(diffCallback) {
    class DeviceTimerViewHolder(
        private val binding: ItemDeviceTimerBinding,
        private val onClick: (timer: DeviceTimer) -> Unit,
        private val onCheckedChange: (timer: DeviceTimer, isChecked: Boolean) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        private var currentDeviceTimer: DeviceTimer? = null

        init {
            binding.root.setOnClickListener {
                currentDeviceTimer?.let {
                    onClick(it)
                }
            }

            binding.timerSwitch.setOnCheckedChangeListener { compound, isChecked ->
                if (!compound.isPressed) return@setOnCheckedChangeListener
                currentDeviceTimer?.let {
                    onCheckedChange(it, isChecked)
                }
            }
        }

        fun bind(deviceTimer: DeviceTimer) {
            currentDeviceTimer = deviceTimer

            val timer = deviceTimer.value
            // The string resource gets four values in the order start hour, start minute, end
            // hour, end minute; for example, 7, 30, 9, 0 fill its placeholders in that order.
            binding.timeTextView.text = binding.root.context.getString(
                R.string.common_time_range,
                timer.startHour,
                timer.startMinute,
                timer.endHour,
                timer.endMinute
            )
            binding.temperatureTextView.text = binding.root.context.getString(R.string.common_celsius, timer.temperature)
            // Unlike in DeviceTimer24, flag here is compared with the number 1; any other value
            // leaves the switch off.
            binding.timerSwitch.isChecked = timer.flag == 1
        }
    }

    companion object {
        val diffCallback: DiffUtil.ItemCallback<DeviceTimer> = object : DiffUtil.ItemCallback<DeviceTimer>() {
            // Identity comes from key, so an entry whose time or temperature changes but keeps its
            // key is updated in place rather than removed and inserted.
            override fun areItemsTheSame(
                oldItem: DeviceTimer,
                newItem: DeviceTimer
            ): Boolean = oldItem.key == newItem.key

            override fun areContentsTheSame(
                oldItem: DeviceTimer,
                newItem: DeviceTimer
            ): Boolean = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceTimerAdapter.DeviceTimerViewHolder =
        DeviceTimerViewHolder(
            ItemDeviceTimerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onClick, onCheckedChange
        )

    override fun onBindViewHolder(holder: DeviceTimerViewHolder, position: Int) =
        holder.bind(getItem(position))
}
