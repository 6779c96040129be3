/*
 * Shows distributor devices in a RecyclerView, with one inflated row per device, and reports taps
 * through the onClick lambda the owner supplies. submitList copies the incoming list and each item
 * in it before passing them to ListAdapter. diffCallback then matches rows by id and redraws a row
 * only when the new copy is no longer equal to the old one. Each view holder remembers the device
 * it last bound, so the single click listener set at creation reports whatever row it currently
 * shows.
 */
package com.velrator.app.ui.devices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrator.app.data.DistributorDevice
import com.velrator.app.databinding.ItemDeviceBinding

class DistributorDeviceAdapter(private val onClick: (DistributorDevice) -> Unit) :
        ListAdapter<DistributorDevice, DistributorDeviceAdapter.DeviceViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        val binding =
                ItemDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DeviceViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Copying each item keeps the adapter's snapshot separate from the objects the caller still
     * holds, so later comparisons are made against that snapshot. A null list is passed on as
     * null, which clears the adapter.
     */
    override fun submitList(list: List<DistributorDevice>?) {
        super.submitList(list?.toList()?.map { it.copy() })
    }

    class DeviceViewHolder(
            private val binding: ItemDeviceBinding,
            private val onClick: (DistributorDevice) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This stays null until the first bind. A tap in that state is ignored.
         */
        private var currentDevice: DistributorDevice? = null

        init {
            binding.root.setOnClickListener {
                currentDevice?.let { device -> onClick(device) }
            }
        }

        fun bind(device: DistributorDevice) {
            currentDevice = device

            binding.deviceNameTextView.text = device.deviceName.uppercase()
            // The layout's switch button is hidden for every distributor row.
            binding.switchButton.visibility = View.GONE
        }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<DistributorDevice>() {
            override fun areItemsTheSame(
                    oldItem: DistributorDevice,
                    newItem: DistributorDevice
            ): Boolean {
                // Identity rests on the id alone. A renamed device is rebound in place, while a
                // changed id counts as a removal plus an insertion.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                    oldItem: DistributorDevice,
                    newItem: DistributorDevice
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
