/*
 * Shows a bottom sheet that lists the given strings as tappable rows, with a cancel button below
 * them. onViewCreated attaches the lazily built StringAdapter and submits the items to it. Tapping
 * a row dismisses the sheet and reports the row's position to onClickListener. StringAdapter
 * compares rows by plain string equality, and each row chooses its background and divider from its
 * position among the rows.
 */
package com.velrator.app.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrator.app.R
import com.velrator.app.databinding.FragmentModalBottomSheetDialogBinding
import com.velrator.app.databinding.ItemTextRowBinding
import com.velrator.app.ktx.addBottomInsetsPadding

/**
 * Items and callback are held in properties, so recreation by the system leaves them unset: the
 * sheet then comes back with no rows.
 */
class ModalBottomSheetDialogFragment(
    var items: List<String> = emptyList(),
    var onClickListener: ((Int) -> Unit)? = null
) : BottomSheetDialogFragment() {
    private var _binding: FragmentModalBottomSheetDialogBinding? = null
    private val binding: FragmentModalBottomSheetDialogBinding get() = _binding!!
    /**
     * Built on first use in onViewCreated and then kept for the fragment's life, so a recreated
     * view reuses the same adapter. The lambda reads onClickListener only at click time, so a
     * listener assigned later still takes effect.
     */
    private val stringAdapter by lazy {
        StringAdapter {
            dismiss()
            onClickListener?.invoke(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentModalBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.standardBottomSheet.addBottomInsetsPadding()
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.recyclerView.adapter = stringAdapter
        // An empty list gives a sheet with no rows, only the cancel button.
        stringAdapter.submitList(items)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * onClick receives the adapter position of the tapped row, not its string.
     */
    class StringAdapter(private val onClick: (Int) -> Unit) :
        ListAdapter<String, StringAdapter.StringViewHolder>(diffCallback) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StringViewHolder {
            return StringViewHolder(
                ItemTextRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                onClick
            )
        }

        override fun onBindViewHolder(holder: StringViewHolder, position: Int) {
            // Passes the current row count so each row can tell whether it is first, last or the
            // only one.
            holder.bind(getItem(position), itemCount)
        }

        class StringViewHolder(
            private val binding: ItemTextRowBinding,
            private val onClick: (Int) -> Unit
        ) :
            RecyclerView.ViewHolder(
                binding.root
            ) {
            fun bind(text: String, itemCount: Int) {
                binding.textView.text = text
                // The divider appears only between rows: with 3 items, rows 0 and 1 show it and
                // row 2 hides it.
                binding.dividerView.visibility =
                    if (bindingAdapterPosition != itemCount - 1) View.VISIBLE else View.GONE
                itemView.setBackgroundResource(
                    when {
                        // This case is checked first because a single row is both first and last,
                        // so it gets top_bottom rather than top. With 3 items, rows 0, 1 and 2 get
                        // top, middle and bottom.
                        itemCount == 1 -> {
                            R.drawable.item_background_list_top_bottom
                        }
                        bindingAdapterPosition == 0 -> {
                            R.drawable.item_background_list_top
                        }
                        bindingAdapterPosition == itemCount - 1 -> {
                            R.drawable.item_background_list_bottom
                        }
                        else -> R.drawable.item_background_list_middle
                    }
                )
            }

            init {
                binding.root.setOnClickListener {
                    // The position is read at click time, not at bind time, so the index matches
                    // the row's current place in the list.
                    onClick.invoke(bindingAdapterPosition)
                }
            }
        }

        companion object {
            val diffCallback = object : DiffUtil.ItemCallback<String>() {
                // Identity and content both compare the whole string, so two equal strings count
                // as the same item, and a changed string diffs as a removal plus an insertion.
                override fun areItemsTheSame(oldItem: String, newItem: String): Boolean =
                    oldItem == newItem

                override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
                    oldItem == newItem
            }
        }
    }

    companion object {
        const val TAG = "ModalBottomSheetDialogFragment"
    }
}
