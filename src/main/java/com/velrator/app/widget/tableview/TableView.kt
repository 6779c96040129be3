/*
 * Hosts a RecyclerView whose ConcatAdapter joins any header adapters, the item adapter and any
 * footer adapters. Callers set a click listener, add headers or footers and submit lists of Item.
 */
package com.velrator.app.widget.tableview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.ConcatAdapter
import com.velrator.app.databinding.ViewTableBinding

class TableView(
    context: Context, attrs: AttributeSet
) : FrameLayout(context, attrs) {

    private var onItemClickListener: ((Item) -> Unit)? = null

    private var binding = ViewTableBinding.inflate(LayoutInflater.from(context), this, true)

    private val itemAdapter by lazy {
        // The listener field is read at click time, so setOnItemClickListener also takes effect
        // for rows already shown.
        ItemAdapter(onClick = { onItemClickListener?.invoke(it) })
    }

    private val concatAdapter = ConcatAdapter(itemAdapter)

    init {
        binding.recyclerView.adapter = concatAdapter
    }

    fun setOnItemClickListener(listener: (Item) -> Unit) {
        onItemClickListener = listener
    }

    fun addHeaderView(view: View) {
        // Index 0 places each new header above the headers added before it.
        concatAdapter.addAdapter(0, HeaderAdapter(view))
    }

    fun addFooterView(view: View) {
        concatAdapter.addAdapter(FooterAdapter(view))
    }

    fun submitList(list: List<Item>) {
        itemAdapter.submitList(list)
    }

}
