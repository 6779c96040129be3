/*
 * Wraps one view supplied by the caller as a single-row adapter, which TableView inserts at index
 * 0 of its ConcatAdapter so it shows above the item rows.
 */
package com.velrator.app.widget.tableview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class HeaderAdapter(private val view: View) : RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
       return HeaderViewHolder(view)
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * There is nothing to bind, because the wrapped view already holds its own content.
     */
    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {}

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
