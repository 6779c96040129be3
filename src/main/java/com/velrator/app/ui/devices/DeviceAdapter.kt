/*
 * Shows devices as RecyclerView rows and reports taps on a row or on its switch button through two
 * callbacks. Rows are matched by id and rebound only when the device no longer equals the old one.
 * Each holder sets its listeners once, at creation, and they act on whichever device is bound when
 * clicked.
 */
package com.velrator.app.ui.devices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrator.app.R
import com.velrator.app.data.Device
import com.velrator.app.databinding.ItemDeviceBinding

class DeviceAdapter(private val onClick: (Device) -> Unit, private val onSwitchButtonClick: (Device) -> Unit) : ListAdapter<Device, DeviceAdapter.DeviceViewHolder>(diffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val binding = ItemDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DeviceViewHolder(binding, onClick, onSwitchButtonClick)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Without copies, a caller that mutates a Device in place and resubmits would leave old and
     * new items equal, and areContentsTheSame would skip the rebind.
     */
    override fun submitList(list: List<Device>?) {
        // Submits copies of the items rather than the caller's instances
        super.submitList(list?.toList()?.map { it.copy() })
    }

    class DeviceViewHolder(private val binding: ItemDeviceBinding, private val onClick: (Device) -> Unit, private val onSwitchButtonClick: (Device) -> Unit) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Null until bind runs, so a click before the first bind does nothing; after recycling it
         * points at the device now shown.
         */
        private var currentDevice: Device? = null

        init {
            binding.root.setOnClickListener { currentDevice?.let { onClick(it) } }
            binding.switchButton.setOnClickListener { currentDevice?.let { onSwitchButtonClick(it) } }
        }

        fun bind(device: Device) {
            currentDevice = device

            // online is nullable and null counts as offline; an offline row is drawn at half
            // opacity, 127 of 255 for the background and 0.5f for the content.
            binding.root.background.alpha = if (device.online == true) 255 else 127
            binding.contentLayout.alpha = if (device.online == true) 1.0f else 0.5f
            binding.deviceNameTextView.text = device.nickname
            // The switch shows on only when online and switch are both true; an offline device
            // always shows off.
            binding.switchButton.setImageResource(if (device.online == true && device.switch == true) R.drawable.ic_devices_switch_on else R.drawable.ic_devices_switch_off)
        }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<Device>() {
            override fun areItemsTheSame(oldItem: Device, newItem: Device): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Device, newItem: Device): Boolean {
                return oldItem == newItem
            }
        }
    }
}
