/*
 * Lists countries in a RecyclerView, with each row showing a display name and a display code, and
 * passes the tapped Country to the onClick lambda the owner gives. ListAdapter diffs each
 * submitted list using diffCallback. That callback treats rows with the same code as the same
 * country and rebinds a row only when the two objects are unequal. Each holder stores the country
 * it last bound, so its one click listener, set when the holder is created, reports the row it
 * currently shows.
 */
package com.velrator.app.ui.login

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velrator.app.data.Country
import com.velrator.app.databinding.ItemCountryBinding

class CountryAdapter(private val onClick: (Country) -> Unit) :
        ListAdapter<Country, CountryAdapter.CountryViewHolder>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val binding =
                ItemCountryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CountryViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class CountryViewHolder(
            private val binding: ItemCountryBinding,
            private val onClick: (Country) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This stays null until bind runs, so a tap before that does nothing.
         */
        private var currentCountry: Country? = null

        init {
            binding.root.setOnClickListener {
                currentCountry?.let { country -> onClick(country) }
            }
        }

        fun bind(country: Country) {
            currentCountry = country
            binding.nameTextView.text = country.displayName
            binding.codeTextView.text = country.displayCode
        }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<Country>() {
            override fun areItemsTheSame(oldItem: Country, newItem: Country): Boolean {
                // Two entries sharing a code in one list would be taken for the same item by the
                // diff.
                return oldItem.code == newItem.code
            }

            override fun areContentsTheSame(oldItem: Country, newItem: Country): Boolean {
                return oldItem == newItem
            }
        }
    }
}
