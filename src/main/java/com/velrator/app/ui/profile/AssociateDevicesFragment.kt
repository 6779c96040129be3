/*
 * Shows the distributor devices returned by ApiClient in a RecyclerView and opens the
 * associate-device screen, either with the tapped device or with null from the add button. The
 * binding exists only between onCreateView and onDestroyView. onViewCreated attaches the adapter
 * and listener, then starts the fetch in lifecycleScope. The adapter is lazy, outlives each view
 * instance and routes item taps back to onDeviceClick.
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
import com.velrator.app.data.DistributorDevice
import com.velrator.app.databinding.FragmentAssociateDevicesBinding
import com.velrator.app.ktx.addBottomInsetsPadding
import kotlinx.coroutines.launch

class AssociateDevicesFragment : Fragment() {

    companion object {
        private const val TAG = "AssociateDevicesFragment"
    }

    private var _binding: FragmentAssociateDevicesBinding? = null
    /**
     * Non-null accessor for the binding; reading it before onCreateView or after onDestroyView
     * throws NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Created on first access and kept across view recreation, so a new view reuses the same
     * adapter and its current list.
     */
    private val associatedDeviceAdapter : AssociatedDeviceAdapter by lazy {
        AssociatedDeviceAdapter(::onDeviceClick)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentAssociateDevicesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.addBottomInsetsPadding()

        binding.recyclerView.adapter = associatedDeviceAdapter


        binding.addDeviceButton.setOnClickListener {
            // Passes null as the device argument, whereas onDeviceClick passes the tapped device
            // to the same action.
            findNavController().navigate(AssociateDevicesFragmentDirections.actionAssociateDevicesFragmentToAssociateDeviceFragment(null))
        }


        // Runs after the adapter is attached, so the submitted list is shown as soon as it
        // arrives.
        getDeviceList()
    }

    private fun getDeviceList() {
        lifecycleScope.launch {
            // Any exception from the request is swallowed and null data submits nothing, so on
            // failure the list keeps whatever it already showed.
            kotlin.runCatching {
                ApiClient.getDistributorDeviceList().data?.let(associatedDeviceAdapter::submitList)
            }
        }
    }

    fun onDeviceClick(device: DistributorDevice) {
        findNavController().navigate(AssociateDevicesFragmentDirections.actionAssociateDevicesFragmentToAssociateDeviceFragment(device))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


}
