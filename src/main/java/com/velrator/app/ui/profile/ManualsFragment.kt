/*
 * Shows a list of manuals fetched from the API and opens a chosen manual in the web screen.
 * onViewCreated sets the click listener before it starts the request, so rows submitted later are
 * already clickable. Each row keeps a manual's title and puts its content in the item's argument.
 * A click passes that content to the web screen as its data, with no URL.
 */
package com.velrator.app.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.velrator.app.api.ApiClient
import com.velrator.app.databinding.FragmentManualsBinding
import com.velrator.app.ktx.showMessage
import com.velrator.app.widget.tableview.Item

import kotlinx.coroutines.launch

class ManualsFragment : Fragment() {

    private var _binding: FragmentManualsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    companion object {
        private const val TAG = "ManualsFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentManualsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tableView.setOnItemClickListener { onItemClick(it) }

        getManualList()
    }

    private fun getManualList() {
        // This scope follows the fragment's lifecycle rather than the view's, which is why the
        // answer must check for a missing binding.
        lifecycleScope.launch {
            runCatching { ApiClient.getManualList() }
                .onSuccess { response ->
                    // An answer that comes after the view is gone is dropped.
                    val binding = _binding ?: return@onSuccess
                    // A zero code without data is shown as a failure message.
                    if (response.code == 0 && response.data != null)
                        binding.tableView.submitList(response.data.map {
                            Item(title = it.title, arg = it.content)
                        })
                    else
                        showMessage(response.message)
                }
                .onFailure { showMessage(it.localizedMessage) }
        }
    }

    private fun onItemClick(item: Item) {
        // The cast expects arg to be a String or null, as the rows built in getManualList store
        // it.
        findNavController().navigate(
            ManualsFragmentDirections.actionGlobalWebFragment(item.title, null, item.arg as String?)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the finished view from being held; a late response then
        // finds no binding.
        _binding = null
    }
}
