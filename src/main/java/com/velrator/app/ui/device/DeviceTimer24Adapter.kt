/*
 * Shows a list of DeviceTimer24 entries in a RecyclerView, one row per entry, labelled by its
 * index as an hour and with a switch that reflects its flag. Each view holder keeps the entry it
 * was last bound to, so the click and switch listeners, set once in init, report the current entry
 * to the callbacks passed into the adapter. The diff callback treats entries with the same index
 * as the same row and redraws a row only when the entries are not equal.
 */
package com.velrator.app.ui.device

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrator.app.R
import com.velrator.app.data.DeviceTimer24
import com.velrator.app.databinding.ItemDeviceTimerBinding

class DeviceTimer24Adapter(
    private val onClick: (timer: DeviceTimer24) -> Unit,
    private val onCheckedChange: (timer: DeviceTimer24, isChecked: Boolean) -> Unit
) : ListAdapter<DeviceTimer24, DeviceTimer24Adapter.DeviceTimerViewHolder>(diffCallback) {
    class DeviceTimerViewHolder(
        private val binding: ItemDeviceTimerBinding,
        private val onClick: (timer: DeviceTimer24) -> Unit,
        private val onCheckedChange: (timer: DeviceTimer24, isChecked: Boolean) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Null until the first bind; both listeners do nothing while it is null.
         */
        private var currentDeviceTimer24: DeviceTimer24? = null

        init {
            binding.root.setOnClickListener {
                currentDeviceTimer24?.let {
                    onClick(it)
                }
            }

            binding.timerSwitch.setOnCheckedChangeListener { compound, isChecked ->
                if (!compound.isPressed) return@setOnCheckedChangeListener
                currentDeviceTimer24?.let {
                    onCheckedChange(it, isChecked)
                }
            }
        }

        fun bind(deviceTimer24: DeviceTimer24) {
            currentDeviceTimer24 = deviceTimer24

            binding.timeTextView.text = binding.root.context.getString(R.string.common_hour, deviceTimer24.index)
            // Cleared on every bind because holders are reused and this row layout, shared with
            // DeviceTimerAdapter, may still show a temperature from an earlier row.
            binding.temperatureTextView.text = ""
            // The switch is on only when flag is the character '1'; any other character turns it
            // off.
            binding.timerSwitch.isChecked = deviceTimer24.flag == '1'
        }
    }

    companion object {
        val diffCallback: DiffUtil.ItemCallback<DeviceTimer24> = object : DiffUtil.ItemCallback<DeviceTimer24>() {
            override fun areItemsTheSame(
                oldItem: DeviceTimer24,
                newItem: DeviceTimer24
            ): Boolean = oldItem.index == newItem.index

            override fun areContentsTheSame(
                oldItem: DeviceTimer24,
                newItem: DeviceTimer24
            ): Boolean = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceTimer24Adapter.DeviceTimerViewHolder =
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
