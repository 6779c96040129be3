/*
 * Shows a QR code for sharing one device and lists the users it is already shared with, each of
 * whom can be revoked. On view creation it asks the server for a code without read-only access,
 * and it asks again whenever a toggle button becomes checked. At the same time a Timer polls the
 * user list every five seconds. Every server call runs as a coroutine in lifecycleScope, and any
 * thrown error is caught, which leaves the current UI as it was. onDestroyView stops the polling
 * and drops the binding.
 */
package com.velrator.app.ui.device

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.velrator.app.R
import com.velrator.app.api.ApiClient
import com.velrator.app.data.ShareUser
import com.velrator.app.databinding.FragmentDeviceShareBinding
import com.velrator.app.ktx.addBottomInsetsPadding
import com.velrator.app.ktx.generateQrCode
import kotlinx.coroutines.launch
import java.util.Timer
import kotlin.concurrent.timerTask

class DeviceShareFragment : Fragment() {
    companion object {
        private const val TAG = "DeviceShareFragment"
    }

    private var _binding: FragmentDeviceShareBinding? = null
    /**
     * The binding is only valid between onCreateView and onDestroyView. Reading it outside that
     * window throws.
     */
    private val binding get() = _binding!!

    /**
     * The timer is created in onViewCreated and cancelled in onDestroyView.
     */
    private var timer: Timer? = null

    private val args: DeviceShareFragmentArgs by navArgs()

    /**
     * Being lazy, the adapter is made once per fragment instance and is reused across view
     * recreations. A row click revokes that user.
     */
    private val shareUserAdapter by lazy {
        ShareUserAdapter { shareUser ->
            cancelShareDevice(shareUser)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDeviceShareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener fires on uncheck too, so only checks trigger a fetch. readButton asks for a
        // read-only code, and any other button passes false.
        binding.accessButtonToggleGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                getDeviceShareCode(checkedId == R.id.readButton)
            }
        }

        binding.recyclerView.addBottomInsetsPadding()
        binding.recyclerView.adapter = shareUserAdapter

        getDeviceShareCode(false)

        // Refresh the list of users the device is shared with every five seconds
        timer = Timer()
        // The task runs on the Timer's own thread and only launches a coroutine in lifecycleScope.
        // The delay of 0 runs the first poll immediately, then one every 5000 ms.
        timer?.schedule(timerTask {
            getDeviceShareUserList()
        }, 0, 5000)
    }

    private fun getDeviceShareCode(isRead: Boolean) {
        lifecycleScope.launch {
            try {
                val res = ApiClient.getDeviceShareCode(args.deviceId, isRead)
                // If data is null or no bitmap is produced, the previous QR image stays.
                res.data?.let {
                    it.generateQrCode()?.let { bitmap ->
                        binding.qrCodeImageView.setImageBitmap(bitmap)
                    }
                }
            } catch (_: Throwable) {
            }
        }
    }

    private fun getDeviceShareUserList() {
        lifecycleScope.launch {
            try {
                val res = ApiClient.getDeviceShareUserList(args.deviceId)
                res.data?.let {
                    // An empty list hides both the header text and the list, and a non-empty one
                    // shows them.
                    binding.usersTextView.isGone = it.isEmpty()
                    binding.recyclerView.isGone = it.isEmpty()
                    shareUserAdapter.submitList(it)
                }
            } catch (_: Throwable) {
            }
        }
    }

    private fun cancelShareDevice(shareUser: ShareUser) {
        lifecycleScope.launch {
            try {
                ApiClient.cancelShareDevice(args.deviceId, shareUser.userId)
                // The list is refetched right away so the revoked user disappears without waiting
                // for the next poll.
                getDeviceShareUserList()
            } catch (_: Throwable) {
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops any further scheduled polls.
        timer?.cancel()
        timer = null
        _binding = null
    }
}
