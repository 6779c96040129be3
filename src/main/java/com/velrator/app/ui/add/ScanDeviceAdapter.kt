/*
 * Renders a list of ScanDevice entries, each showing its name and mac, and reports a tap on an
 * entry's connect button through the onClick callback given to the adapter. Every view holder the
 * adapter creates gets that callback. The click listener is set once in init, and bind records
 * which device the holder currently shows, so a tap acts on the latest bound device. List updates
 * go through diffCallback, which matches entries by mac.
 */
package com.velrator.app.ui.add

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galrenex.app.blesdk.ble.ScanDevice
import com.velrator.app.databinding.ItemScanDeviceBinding

class ScanDeviceAdapter(
  private val onClick: (ScanDevice) -> Unit
) : ListAdapter<ScanDevice, ScanDeviceAdapter.ScanDeviceViewHolder>(diffCallback) {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScanDeviceViewHolder =
    ScanDeviceViewHolder(ItemScanDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClick)

  override fun onBindViewHolder(holder: ScanDeviceViewHolder, position: Int) {
    holder.bind(getItem(position))
  }

  class ScanDeviceViewHolder(
    private val binding: ItemScanDeviceBinding,
    private val onClick: (ScanDevice) -> Unit
  ) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Stays null until the first bind, so a click before then does nothing.
     */
    private var currentScanDevice: ScanDevice? = null

    init {
      binding.connectButton.setOnClickListener {
        currentScanDevice?.let { onClick(it) }
      }
    }

    fun bind(scanDevice: ScanDevice) {
      currentScanDevice = scanDevice

      binding.nameTextView.text = scanDevice.name
      binding.macTextView.text = scanDevice.mac
    }
  }

  companion object {
    val diffCallback: DiffUtil.ItemCallback<ScanDevice> = object : DiffUtil.ItemCallback<ScanDevice>() {
      // Entries with equal mac count as the same row, so an entry whose other fields changed is
      // kept as that row and then checked with areContentsTheSame.
      override fun areItemsTheSame(oldItem: ScanDevice, newItem: ScanDevice): Boolean =
        oldItem.mac == newItem.mac

      override fun areContentsTheSame(oldItem: ScanDevice, newItem: ScanDevice): Boolean =
        oldItem == newItem
    }
  }
}
