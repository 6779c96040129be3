/*
 * Lists the distributor's maintenance records, with an add button that navigates to the record
 * screen. After the view is created, a coroutine fetches the records through ApiClient and submits
 * them to MaintenanceRecordAdapter. A tap on a row goes to onMaintenanceRecordClick. The binding
 * is valid only between onCreateView and onDestroyView.
 */
package com.velrator.app.ui.profile

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.velrator.app.R
import com.velrator.app.api.ApiClient
import com.velrator.app.data.MaintenanceRecord
import com.velrator.app.databinding.FragmentMaintenanceRecordsBinding
import com.velrator.app.ktx.addBottomInsetsPadding
import kotlinx.coroutines.launch

class MaintenanceRecordsFragment : Fragment() {

    private var _binding: FragmentMaintenanceRecordsBinding? = null

    private val binding get() = _binding!!

    /**
     * The adapter is built on first use and kept for the fragment's lifetime, so a recreated view
     * reattaches it with the last loaded list before the new fetch returns.
     */
    private val maintenanceRecordAdapter: MaintenanceRecordAdapter by lazy {
        MaintenanceRecordAdapter {
            onMaintenanceRecordClick(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentMaintenanceRecordsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.addBottomInsetsPadding()
        binding.recyclerView.adapter = maintenanceRecordAdapter

        binding.addButton.setOnClickListener {
            findNavController().navigate(R.id.action_maintenanceRecordsFragment_to_maintenanceRecordFragment)
        }
        getMaintenanceRecordList()

    }

    private fun getMaintenanceRecordList() {
        lifecycleScope.launch {
            // Failures are caught and dropped, and a null data field leaves the adapter unchanged.
            runCatching {
                ApiClient.getDistributorMaintenanceRecordList().data?.let { records ->
                    maintenanceRecordAdapter.submitList(records)
                }
            }
        }
    }

    private fun onMaintenanceRecordClick(maintenanceRecord: MaintenanceRecord) {
        // Logs the tapped record's string form under TAG.
        Log.i(TAG, "onMaintenanceRecordClick: $maintenanceRecord")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val TAG = "MaintenanceRecordsFragment"
    }
}
