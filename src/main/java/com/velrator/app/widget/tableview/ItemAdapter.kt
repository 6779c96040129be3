/*
 * Renders Item rows as a grouped table. Each holder shows or hides its parts field by field, loads
 * the value image with Coil, hides the divider under the last row and picks a rounded background
 * from the row's place in the list. The holder keeps the last bound Item so a click can report it
 * to the onClick callback.
 */
package com.velrator.app.widget.tableview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.CircleCropTransformation
import com.velrator.app.R
import com.velrator.app.databinding.ItemTableBinding

class ItemAdapter(
    private val onClick: (Item) -> Unit
) : ListAdapter<Item, ItemAdapter.ItemViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemTableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // itemCount is passed along so the holder can recognise the last row for its divider and
        // background.
        holder.bind(getItem(position), itemCount)
    }

    class ItemViewHolder(
        private val binding: ItemTableBinding,
        onClick: (Item) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        private var currentItem: Item? = null

        init {
            binding.root.setOnClickListener {
                currentItem?.let {
                    onClick.invoke(it)
                }
            }
        }

        /**
         * Fields that are null hide their view and the others show it, so a recycled holder shows
         * what its new item has.
         */
        fun bind(item: Item, itemCount: Int) {
            currentItem = item
            // This is the position within this adapter, not within TableView's ConcatAdapter, so
            // header rows are not counted.
            item.position = bindingAdapterPosition

            if (item.iconResourceId != null) {
                binding.iconImageView.setImageResource(item.iconResourceId)
                binding.iconImageView.visibility = View.VISIBLE
            } else {
                binding.iconImageView.visibility = View.GONE
            }

            if (item.title != null) {
                binding.titleTextView.text = item.title
                binding.titleTextView.visibility = View.VISIBLE
            } else {
                binding.titleTextView.visibility = View.GONE
            }

            if (item.valueText != null) {
                binding.valueTextView.text = item.valueText
                binding.valueTextView.visibility = View.VISIBLE
            } else {
                binding.valueTextView.visibility = View.GONE
            }

            // The placeholder image doubles as the error image
            val isImageLoaded = item.valueImage?.let { valueImage ->
                binding.valueImageView.load(valueImage) {
                    item.placeholderImage?.let {
                        error(it)
                        placeholder(it)
                    }
                    transformations(CircleCropTransformation())
                }
            } != null

            // isImageLoaded is true whenever valueImage is non-null and load() was called, not
            // only when loading succeeds; a null valueImage hides the view.
            binding.valueImageView.visibility = if (isImageLoaded) View.VISIBLE else View.GONE

            binding.redDotView.visibility = if (item.isRedDotVisible) View.VISIBLE else View.GONE
            binding.arrowImageView.visibility = if (item.isArrowVisible) View.VISIBLE else View.GONE
            // The divider is hidden only under the last row: with itemCount 3, positions 0 and 1
            // show it and position 2 does not.
            binding.dividerView.visibility = if (bindingAdapterPosition != itemCount - 1) View.VISIBLE else View.GONE

            // The single-row case must come first, or position 0 would take the top background;
            // with 3 rows, positions 0, 1 and 2 get top, middle and bottom.
            val backgroundResource = when {
                itemCount == 1 -> R.drawable.item_background_list_top_bottom
                bindingAdapterPosition == 0 -> R.drawable.item_background_list_top
                bindingAdapterPosition == itemCount - 1 -> R.drawable.item_background_list_bottom
                else -> R.drawable.item_background_list_middle
            }

            itemView.setBackgroundResource(backgroundResource)
        }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean {
                // Rows are matched by title, so two items with equal titles count as the same row.
                return oldItem.title == newItem.title
            }

            override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean {
                // Data-class equality covers every field, including position, which bind()
                // overwrites on the instance it receives.
                return oldItem == newItem
            }
        }
    }

}
