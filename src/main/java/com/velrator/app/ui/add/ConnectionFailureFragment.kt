/*
 * Offers a retry after the add-device steps failed, using the DeviceWifi passed in its navigation
 * arguments. With effective keys, a retry repeats only the bind through DeviceManager and moves to
 * the success screen when it succeeds. Without effective keys, it returns to the BLE scan so
 * provisioning starts over.
 */
package com.velrator.app.ui.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import com.velrator.app.R
import com.velrator.app.databinding.FragmentConnectionFailureBinding
import com.velrator.app.ktx.addBottomInsetsMargin
import com.velrator.app.ktx.showMessage
import com.velrator.app.manager.DeviceManager

/**
 * The add-device steps failed. Retry binds again when the module gave its keys (it is provisioned,
 * only the bind failed); otherwise the module has to be provisioned again, from the scan.
 */
class ConnectionFailureFragment : Fragment() {
    companion object {
        private const val TAG = "ConnectionFailureFragment"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws outside that span, so the
     * failure callback goes through _binding instead.
     */
    private var _binding: FragmentConnectionFailureBinding? = null
    private val binding get() = _binding!!

    private val args: ConnectionFailureFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentConnectionFailureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.retryButton.addBottomInsetsMargin()
        binding.retryButton.setOnClickListener {
            val deviceWifi = args.deviceWifi
            // A DeviceWifi that is not effective has no keys to bind with, so the app pops back to
            // bleScanFragment, which stays on the stack (not inclusive).
            if (!deviceWifi.effective) {
                findNavController().popBackStack(R.id.bleScanFragment, false)
                return@setOnClickListener
            }
            // Disabled while the request runs so a second tap cannot start a second bind; only the
            // failure path enables it again, because success leaves this screen.
            binding.retryButton.isEnabled = false
            DeviceManager.bindDevice(deviceWifi.productKey, deviceWifi.deviceKey, deviceWifi.authCode,
                onSuccess = { deviceId ->
                    // As from the connection screen: the add-device steps leave the back stack.
                    findNavController().navigate(R.id.connectionSuccessFragment, bundleOf("deviceId" to deviceId),
                        navOptions {
                            anim {
                                enter = R.anim.nav_enter_anim
                                exit = R.anim.nav_exit_anim
                                popEnter = R.anim.nav_pop_enter_anim
                                popExit = R.anim.nav_pop_exit_anim
                            }
                            // Popping up to devicesFragment (exclusive) removes this screen and
                            // the earlier add steps, so Back from the success screen lands on the
                            // device list.
                            popUpTo(R.id.devicesFragment) { inclusive = false }
                        })
                },
                onFailure = { _, message ->
                    _binding?.retryButton?.isEnabled = true
                    showMessage(message = message)
                }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A bind failure that arrives after this finds _binding null, skips the button and only
        // shows the message.
        _binding = null
    }
}
