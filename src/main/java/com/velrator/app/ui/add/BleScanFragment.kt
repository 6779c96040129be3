/*
 * Scans over Bluetooth LE for modules to provision and lists them. A device is listed only if its
 * name starts with "QUEC_BLE_" and its decoded manufacturer data shows no Wi-Fi configuration.
 * Tapping a device opens the connection screen with its MAC and the Wi-Fi SSID and password
 * received as arguments. The status setter drives every visible change, and a main-looper timeout
 * ends each scan. The retry button restarts the scan. onDestroyView cancels the timeout and stops
 * the scan before it drops the binding.
 */
package com.velrator.app.ui.add

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.galrenex.app.blesdk.ble.ScanDevice
import com.galrenex.app.blesdk.bleservice.IBleService
import com.galrenex.app.blesdk.bleservice.IScanCallBack
import com.galrenex.app.blesdk.utils.BleServiceLocater
import com.galrenex.app.blesdk.v2.entry.QuecBleInfo
import com.velrator.app.R
import com.velrator.app.databinding.FragmentBleScanBinding
import com.velrator.app.ktx.addBottomInsetsPadding

class BleScanFragment : Fragment() {
    companion object {
        private const val TAG = "BleScanFragment"

        /** A module in provisioning mode advertises several times a second: a scan this long without one found none. */
        private const val SCAN_TIMEOUT = 10_000L
    }

    private var _binding: FragmentBleScanBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * from the !! because _binding is null.
     */
    private val binding get() = _binding!!

    private val args: BleScanFragmentArgs by navArgs()

    /**
     * The setter reads binding, so assign only while the view exists. The initial SCANNING value
     * skips the setter, so the UI first reflects a status when scan() assigns it.
     */
    private var status = Status.SCANNING
        set(value) {
            field = value

            when (value) {
                Status.SCANNING -> binding.subtitleTextView.setText(R.string.ble_scan_subtitle_scanning)
                Status.FOUND -> binding.subtitleTextView.setText(R.string.ble_scan_subtitle_found)
                Status.NOT_FOUND -> binding.subtitleTextView.setText(R.string.ble_scan_subtitle_not_found)
            }
            // Exactly one of the three views is visible per status: SCANNING shows the progress
            // indicator, FOUND the list, NOT_FOUND the retry button.
            binding.progressIndicator.isVisible = value == Status.SCANNING
            binding.recyclerView.isVisible = value == Status.FOUND
            binding.retryButton.isVisible = value == Status.NOT_FOUND
        }

    /**
     * Bound to the main looper so scanTimeout runs on the UI thread, where it updates views
     * through the status setter.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** Ends the scan; with no device found by then, the retry button shows. */
    private val scanTimeout = Runnable {
        BleServiceLocater.getService(IBleService::class.java).stopScan()
        // Once a device was found, the timeout only stops the scan; the status stays FOUND and the
        // list stays visible.
        if (status == Status.SCANNING) {
            status = Status.NOT_FOUND
        }
    }

    enum class Status {
        SCANNING,
        FOUND,
        NOT_FOUND
    }

    /**
     * Created on first access in onViewCreated. Each click builds directions from the tapped
     * device's MAC and the two Wi-Fi arguments.
     */
    private val scanDeviceAdapter by lazy { ScanDeviceAdapter { device ->
        val action = BleScanFragmentDirections.actionBleScanFragmentToDeviceConnectionFragment(
            deviceMac = device.mac,
            wifiSsid = args.wifiSsid,
            wifiPassword = args.wifiPassword
        )
        findNavController().navigate(action)
    } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentBleScanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.addBottomInsetsPadding()
        binding.recyclerView.adapter = scanDeviceAdapter
        binding.retryButton.setOnClickListener {
            scan()
        }
        scan()
    }

    private fun scan() {
        status = Status.SCANNING
        // Clearing any pending timeout first means a retry leaves one timeout, and each call gets
        // a fresh 10-second window.
        handler.removeCallbacks(scanTimeout)
        handler.postDelayed(scanTimeout, SCAN_TIMEOUT)

        // Local to each scan() call, so a retry starts from an empty set. add() returns false for
        // a ScanDevice equal to one already held, so only new devices update the list.
        val devices = HashSet<ScanDevice>()
        BleServiceLocater.getService(IBleService::class.java).scan("", "", object : IScanCallBack {
            override fun onScan(scanDevice: ScanDevice) {
                Log.i(TAG, "onScan: scanDevice = $scanDevice")

                val quecBleInfo = QuecBleInfo.decodeData(scanDevice.manufacturer_specific_data)

                val deviceName = scanDevice.name
                // Devices without a usable name are ignored, even when their manufacturer data
                // decoded.
                if (deviceName.isNullOrBlank()) return

                // 已配网的设备不需要配网了(·x`)
                if (deviceName.startsWith("QUEC_BLE_") && !quecBleInfo.isWifiConfig && devices.add(scanDevice)) {
                    // 发现新设备，更新列表
                    status = Status.FOUND
                    // toList() hands the adapter a fresh list on each new device; with two devices
                    // found the list has two entries in the set's iteration order.
                    scanDeviceAdapter.submitList(devices.toList())
                }
            }

            // A failed scan ends at once, as the timeout would: the retry button shows.
            override fun onFail(throwable: Throwable) {
                Log.e(TAG, "scan onFail: ", throwable)
                // Removing the posted timeout keeps it from running a second time after this
                // direct call.
                handler.removeCallbacks(scanTimeout)
                scanTimeout.run()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timeout is cancelled before _binding is cleared, because its status assignment would
        // otherwise hit the null binding.
        handler.removeCallbacks(scanTimeout)
        // Stops the scan so no further results arrive for this view.
        BleServiceLocater.getService(IBleService::class.java).stopScan()
        _binding = null
    }
}
