/*
 * Renders DistributorDevice items as rows showing install address, install time and contact name,
 * and reports row taps through the owner's onClick. ListAdapter diffs each submitted list against
 * the previous one with diffCallback. Each holder remembers the device it last bound, so its
 * single click listener always reports the row's current item.
 */
package com.velrator.app.ui.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrator.app.data.DistributorDevice
import com.velrator.app.databinding.ItemAssociatedDeviceBinding

class AssociatedDeviceAdapter(
    private val onClick: (DistributorDevice) -> Unit
) : ListAdapter<DistributorDevice, AssociatedDeviceAdapter.DistributorDeviceViewHolder>(
    diffCallback
) {


    companion object {
        /**
         * Id decides whether two entries are the same row, possibly moved. == calls equals, so
         * whether a matched row is rebound depends on how DistributorDevice defines equality.
         */
        val diffCallback = object : DiffUtil.ItemCallback<DistributorDevice>() {
            override fun areItemsTheSame(oldItem: DistributorDevice, newItem: DistributorDevice) =
                oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: DistributorDevice,
                newItem: DistributorDevice
            ) = oldItem == newItem
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DistributorDeviceViewHolder {
        val binding = ItemAssociatedDeviceBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        return DistributorDeviceViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: DistributorDeviceViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class DistributorDeviceViewHolder(
        private val binding: ItemAssociatedDeviceBinding,
        private val onClick: (DistributorDevice) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Set once per holder instead of on every bind. The device is read at click time, so a
         * recycled holder reports its latest device, and a click before any bind does nothing.
         */
        init {
            binding.root.setOnClickListener {
                currentDevice?.let(onClick::invoke)
            }
        }

        private var currentDevice: DistributorDevice? = null


        fun bind(
            device: DistributorDevice
        ) {
            // Stored before the texts are set so the click listener sees this device.
            currentDevice = device

            binding.installAddressTextView.text = device.installAddress
            binding.installTimeTextView.text = device.installTime
            binding.contactNameTextView.text = device.contactName

        }
    }


}
