/*
 * Displays Fault records as non-clickable rows: name, address, contact, a content line prefixed by
 * the fault's type label, and the creation time. Submitted lists are diffed by id first and then
 * by full equality to decide which rows to rebind.
 */
package com.velrator.app.ui.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrator.app.R
import com.velrator.app.data.Fault
import com.velrator.app.databinding.ItemFaultBinding

class FaultAdapter : ListAdapter<Fault, FaultAdapter.FaultViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaultViewHolder {
        val binding = ItemFaultBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FaultViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FaultViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<Fault>() {
            // Same id means the same row; == then uses Fault's equals to decide whether the row
            // must be rebound.
            override fun areItemsTheSame(oldItem: Fault, newItem: Fault): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: Fault, newItem: Fault): Boolean =
                oldItem == newItem

        }
    }


    class FaultViewHolder(private val binding: ItemFaultBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(fault: Fault) {

            binding.nameTextView.text = fault.name
            binding.addressTextView.text = fault.address
            binding.contactTextView.text = fault.contact

            // The label depends on autoReport, true giving fault_type_device and false
            // fault_type_user, and the content follows it in parentheses: a content of "X" shows
            // as the label followed by "(X)".
            binding.contentTextView.text =
                binding.root.context.getString(
                    if (fault.autoReport) {
                        R.string.fault_type_device
                    } else {
                        R.string.fault_type_user
                    }
                ) + "(" + fault.content + ")"

            binding.timeTextView.text = fault.createdAt


        }
    }
}
