/*
 * Renders maintenance records as clickable rows. The adapter diffs each submitted list with
 * diffCallback and creates holders as rows are needed. Each holder keeps the record it last bound,
 * so a tap passes that record to the onClick callback given to the adapter.
 */
package com.velrator.app.ui.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrator.app.data.MaintenanceRecord
import com.velrator.app.databinding.ItemMaintenanceRecordBinding

class MaintenanceRecordAdapter(
    private val onClick: (MaintenanceRecord) -> Unit
) : ListAdapter<MaintenanceRecord, MaintenanceRecordAdapter.MaintenanceRecordViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaintenanceRecordViewHolder {
        return MaintenanceRecordViewHolder(
            ItemMaintenanceRecordBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onClick
        )
    }

    override fun onBindViewHolder(holder: MaintenanceRecordViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class MaintenanceRecordViewHolder(
        private val binding: ItemMaintenanceRecordBinding,
        private val onClick: (MaintenanceRecord) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is attached once per holder and reads currentMaintenanceRecord at tap time,
         * so a recycled holder reports the record it shows now. A tap before any bind does
         * nothing.
         */
        init {
            binding.root.setOnClickListener {
                currentMaintenanceRecord?.let { onClick(it) }
            }
        }

        /**
         * It is declared after init, so its null initializer runs after the listener is attached.
         * This does no harm, because the listener only reads it on a tap.
         */
        private var currentMaintenanceRecord: MaintenanceRecord? = null

        fun bind(maintenanceRecord: MaintenanceRecord) {
            currentMaintenanceRecord = maintenanceRecord
            binding.apply {
                deviceNameTextView.text = maintenanceRecord.deviceName
                deviceMacTextView.text = maintenanceRecord.deviceKey.uppercase()
                nameTextView.text = maintenanceRecord.name
                contentTextView.text = maintenanceRecord.content
            timeTextView.text = maintenanceRecord.createdAt
            }
        }

    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<MaintenanceRecord>() {
            override fun areItemsTheSame(oldItem: MaintenanceRecord, newItem: MaintenanceRecord): Boolean {
                // Rows with the same id count as one item, so an edited record is redrawn in place
                // rather than removed and re-added.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: MaintenanceRecord, newItem: MaintenanceRecord): Boolean {
                return oldItem == newItem
            }
        }
    }

}
