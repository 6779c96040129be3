/*
 * Describes one table row, where each null field hides its view; position is mutable because
 * ItemAdapter writes the bound row position into it.
 */
package com.velrator.app.widget.tableview

import androidx.recyclerview.widget.RecyclerView

data class Item(
    val iconResourceId: Int? = null,
    val title: String? = null,
    val valueText: String? = null,
    val valueImage: Any? = null,
    val placeholderImage: Int? = null,
    val isRedDotVisible: Boolean = false,
    val isArrowVisible: Boolean = true,
    var position: Int = RecyclerView.NO_POSITION,
    val arg: Any? = null
)
