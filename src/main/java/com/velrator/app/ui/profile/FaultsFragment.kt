/*
 * Shows the distributor fault list in a RecyclerView. Once the view exists, it launches a
 * coroutine that fetches the list through ApiClient and hands it to FaultAdapter. It then stores
 * the first entry's id in StorageUtil.latestFaultId. The binding exists only between onCreateView
 * and onDestroyView, while the adapter lasts as long as the fragment.
 */
package com.velrator.app.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.velrator.app.api.ApiClient
import com.velrator.app.databinding.FragmentFaultsBinding
import com.velrator.app.ktx.addBottomInsetsPadding
import com.velrator.app.util.StorageUtil
import kotlinx.coroutines.launch

class FaultsFragment : Fragment() {

    private var _binding: FragmentFaultsBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    private val faultAdapter: FaultAdapter by lazy {
        FaultAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentFaultsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.addBottomInsetsPadding()
        binding.recyclerView.adapter = faultAdapter
        getFaultList()

    }

    private fun getFaultList() {
        lifecycleScope.launch {
            // An exception from the request or from submitting the list is caught here and
            // dropped, so the list keeps what it already showed.
            runCatching {
                ApiClient.getDistributorFaultList().data?.let {
                    faultAdapter.submitList(it)
                    // Remember the newest fault so it can be marked as seen
                    it.firstOrNull()?.let {
                        StorageUtil.latestFaultId = it.id
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the old view hierarchy, because the fragment can outlive its
        // view.
        _binding = null
    }

    companion object {
        private const val TAG = "FaultsFragment"
    }
}
