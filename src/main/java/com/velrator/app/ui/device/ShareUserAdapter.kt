/*
 * Lists share users in a RecyclerView, matching rows by userId and redrawing a row only when the
 * whole ShareUser differs. Each view holder keeps the user it last bound and passes that user to
 * onClick when its cancel button is tapped.
 */
package com.velrator.app.ui.device

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrator.app.R
import com.velrator.app.data.ShareUser
import com.velrator.app.databinding.ItemShareUserBinding

class ShareUserAdapter(
    private val onClick: (ShareUser) -> Unit
) : ListAdapter<ShareUser, ShareUserAdapter.ShareUserViewHolder>(diffCallback) {

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<ShareUser>() {
            override fun areItemsTheSame(oldItem: ShareUser, newItem: ShareUser): Boolean =
                oldItem.userId == newItem.userId

            override fun areContentsTheSame(oldItem: ShareUser, newItem: ShareUser): Boolean =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareUserViewHolder {
        val binding = ItemShareUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShareUserViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: ShareUserViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ShareUserViewHolder(
        private val binding: ItemShareUserBinding,
        private val onClick: (ShareUser) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The listener is attached once in init, but holders are reused for other positions, so
         * the listener reads this field at click time. It is null until the first bind, so an
         * earlier tap does nothing.
         */
        private var currentShareUser: ShareUser? = null

        init {
            binding.cancelButton.setOnClickListener { currentShareUser?.let { onClick(it) } }
        }

        fun bind(shareUser: ShareUser) {
            currentShareUser = shareUser
            // Falls back from nickname to phone to email. For example, a user with no nickname but
            // a phone shows the phone, and if all three are null the text is cleared.
            binding.nameTextView.text = shareUser.nickName ?: shareUser.phone ?: shareUser.email
            // A readOnly user gets the read label and any other user gets the control label.
            binding.accessTextView.text = binding.root.context.getString(
                if (shareUser.readOnly) R.string.device_share_read else R.string.device_share_control
            )
        }
    }
}
