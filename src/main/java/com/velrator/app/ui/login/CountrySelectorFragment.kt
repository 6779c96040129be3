/*
 * Lets the user pick a country from a searchable list and hands the choice back to the previous
 * screen. The list is loaded once, lazily, from Country.getList and reused for every search.
 * Typing filters it without regard to case against code, zh and en, while an empty query restores
 * the full list. A tap calls AccountManager.setCountry, stores the Country in the previous
 * back-stack entry's SavedStateHandle under KEY_COUNTRY, and then navigates up.
 */
package com.velrator.app.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.velrator.app.data.Country
import com.velrator.app.databinding.FragmentCountrySelectorBinding
import com.velrator.app.ktx.addBottomInsetsPadding
import com.velrator.app.manager.AccountManager

class CountrySelectorFragment : Fragment() {

    /**
     * _binding is set only between onCreateView and onDestroyView. Reading binding outside that
     * span throws.
     */
    private var _binding: FragmentCountrySelectorBinding? = null
    private val binding get() = _binding!!

    /**
     * The full list is submitted as soon as the adapter is first created. The adapter then lives
     * as long as the fragment, not the view.
     */
    private val countryAdapter by lazy {
        CountryAdapter {
            AccountManager.setCountry(it)
            // The result is written before navigateUp so it is already there when the previous
            // screen resumes. If there is no previous entry, the safe calls skip the write and
            // only the navigation happens.
            findNavController()
                .previousBackStackEntry
                ?.savedStateHandle
                ?.set(KEY_COUNTRY, it)
            findNavController().navigateUp()
        }
            .apply {
                submitList(countries)
            }
    }

    private val countries by lazy {
        Country.getList(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCountrySelectorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // For example, typing "Ja" becomes "ja" and keeps every country whose code, zh or
                // en text, once lowercased, contains "ja".
                val value = s.toString().lowercase()
                if (value.isNotEmpty()) {
                    val list = countries.filter {
                        it.code.lowercase().contains(value)
                                || it.zh.lowercase().contains(value)
                                || it.en.lowercase().contains(value)
                    }
                    countryAdapter.submitList(list)
                } else {
                    countryAdapter.submitList(countries)
                }
                // The list jumps back to the first row after each change, so a new result is not
                // shown from the old scroll position.
                binding.recyclerView.scrollToPosition(0)
            }

        })

        with(binding) {
            recyclerView.addBottomInsetsPadding()
            recyclerView.adapter = countryAdapter
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val TAG = "CountrySelectorFragment"
        /**
         * The previous screen must read its SavedStateHandle under this same key to receive the
         * chosen Country.
         */
        const val KEY_COUNTRY = "country"
    }

}
