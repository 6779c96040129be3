/*
 * Runs the add-device sequence as a chain of callbacks: connect, set the MTU, subscribe to
 * notifications, write the Wi-Fi frame, then act on decoded reply frames until the bind succeeds.
 * One 60-second timeout is armed when the view is created. A successful bind or any call to fail()
 * removes it. Every error, whether from the BLE thread or the main thread, goes through fail(),
 * which posts to the main handler so that navigation happens there and at most once. The steps
 * share the decoder's partial frame and deviceWifi, which the failure screen receives.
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
import com.galrenex.app.blesdk.ble.DeviceConst
import com.galrenex.app.blesdk.bleservice.IBleCallBack
import com.galrenex.app.blesdk.bleservice.IBleService
import com.galrenex.app.blesdk.bleservice.IFeedbackCallBack
import com.galrenex.app.blesdk.bleservice.RequestMtuCallback
import com.galrenex.app.blesdk.utils.BleServiceLocater
import com.galrenex.basic.common.utils.ttlv.DecodeTools
import com.galrenex.basic.common.utils.ttlv.EncodeTools
import com.galrenex.basic.common.utils.ttlv.QuecTtlvUtil
import com.galrenex.basic.common.utils.ttlv.listener.IParseDataListener
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import com.galrenex.basic.common.utils.ttlv.model.TTLVData
import com.velrator.app.R
import com.velrator.app.data.DeviceWifi
import com.velrator.app.databinding.FragmentDeviceConnectionBinding
import com.velrator.app.manager.DeviceManager

/**
 * Provisions the scanned module and binds it: connect over BLE, send the Wi-Fi in a TTLV frame and
 * receive the module's keys, wait for it to report itself online, bind it to the account. Any step
 * failing opens the failure screen with the keys received so far.
 */
class DeviceConnectionFragment : Fragment() {
    companion object {
        private const val TAG = "DeviceConnectionFragment"

        /** Joining the Wi-Fi and the cloud takes the module a while; past this the steps have failed. */
        private const val TIMEOUT = 60_000L
    }

    private var _binding: FragmentDeviceConnectionBinding? = null
    private val binding get() = _binding!!

    private val args: DeviceConnectionFragmentArgs by navArgs()

    /**
     * Looked up on first use, which is normally connect() from onViewCreated; onDestroyView uses
     * it again to disconnect.
     */
    private val bleService: IBleService by lazy { BleServiceLocater.getService(IBleService::class.java) }

    /** Its own decoder: DecodeTools keeps an unfinished frame until the rest arrives. */
    private val decodeTools = DecodeTools()

    /** The module's keys once it has answered the Wi-Fi frame (effective then). */
    private var deviceWifi = DeviceWifi()

    /**
     * Main-looper handler that runs the timeout, the posted sendWifi() and every body of fail(),
     * so view and navigation work started from BLE callbacks happens on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Runs only if neither a successful bind nor an earlier fail() has removed it first.
     */
    private val timeout = Runnable { fail("timed out") }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentDeviceConnectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Armed before the first BLE call, so the timeout also covers a connect or MTU request
        // that never calls back.
        handler.postDelayed(timeout, TIMEOUT)
        connect()
    }

    private fun connect() {
        bleService.connectDevice(args.deviceMac, object : IBleCallBack {
            override fun onSuccess() {
                // Only a successful MTU request continues to listen(); the granted mtu value is
                // not used afterwards.
                bleService.setMtu(DeviceConst.MTU, object : RequestMtuCallback {
                    override fun onSuccess(mtu: Int) {
                        listen()
                    }

                    override fun onFailed(throwable: Throwable) {
                        fail("mtu", throwable)
                    }
                })
            }

            override fun onFail(throwable: Throwable) {
                fail("connect", throwable)
            }
        })
    }

    /** Subscribes to the module's frames, then sends it the Wi-Fi. */
    private fun listen() {
        bleService.setNotify(DeviceConst.NOTIFY_UUID, object : IBleCallBack {
            // Called on the BLE thread, before any frame arrives.
            override fun onSuccess() {
                // sendWifi() touches views, so it is posted to the main thread; because it runs
                // only after the subscription succeeds, the listener is in place before the module
                // can reply.
                handler.post { sendWifi() }
            }

            override fun onFail(throwable: Throwable) {
                fail("notify", throwable)
            }
        }, object : IFeedbackCallBack {
            override fun receiveData(data: ByteArray) {
                // Every notification chunk goes to the one shared decoder, which calls
                // parseDataListener.onSuccess once a frame is complete.
                decodeTools.packetSlice(data, parseDataListener)
            }

            override fun onFail(throwable: Throwable) {
                fail("notification", throwable)
            }
        })
    }

    private fun sendWifi() {
        // A subscription that succeeds after the view is gone writes nothing.
        val binding = _binding ?: return
        binding.stepView1.isOk = true
        binding.stepView2.isVisible = true

        val commandModel = QuecTtlvCommandModel().apply {
            cmd = DeviceConst.CMD_WIFI_CONFIG
            // The SSID and password are sent as UTF-8 bytes (the default for String.toByteArray)
            // in one CMD_WIFI_CONFIG frame.
            payloads = listOf(
                TTLVData(DeviceConst.TTLV_SSID, DeviceConst.TTLV_TYPE_STRING, args.wifiSsid.toByteArray()),
                TTLVData(DeviceConst.TTLV_PASSWORD, DeviceConst.TTLV_TYPE_STRING, args.wifiPassword.toByteArray())
            )
        }
        bleService.write(DeviceConst.WRITE_UUID, EncodeTools.getInstance().startEncode(commandModel).cmdData, object : IFeedbackCallBack {
            // The bytes written; the module answers with a notification.
            override fun receiveData(data: ByteArray) {}

            override fun onFail(throwable: Throwable) {
                fail("write", throwable)
            }
        })
    }

    private val parseDataListener = object : IParseDataListener {
        override fun onSuccess(commandModel: QuecTtlvCommandModel) {
            // Frames decoded after the view is gone are ignored; commands other than the two below
            // are ignored too.
            val binding = _binding ?: return
            val payloads = commandModel.payloads
            when (commandModel.cmd) {
                DeviceConst.CMD_WIFI_CONFIG_REPLY -> {
                    // A reply item that is missing becomes an empty string; effective = true
                    // records that the module answered, and this decides whether Retry on the
                    // failure screen binds again or rescans.
                    deviceWifi = DeviceWifi(
                        authCode = QuecTtlvUtil.getListItemString(payloads, DeviceConst.TTLV_AUTH_CODE).orEmpty(),
                        deviceKey = QuecTtlvUtil.getListItemString(payloads, DeviceConst.TTLV_DEVICE_KEY).orEmpty(),
                        productKey = QuecTtlvUtil.getListItemString(payloads, DeviceConst.TTLV_PRODUCT_KEY).orEmpty(),
                        effective = true
                    )
                    binding.stepView2.isOk = true
                    binding.stepView3.isVisible = true
                }
                DeviceConst.CMD_NETWORK_STATUS -> {
                    // Only an online flag that is exactly true continues to the bind; false or a
                    // missing item fails the steps.
                    if (QuecTtlvUtil.getListItem<Boolean>(payloads, DeviceConst.TTLV_ONLINE) == true) {
                        binding.stepView3.isOk = true
                        bind()
                    } else {
                        fail("the device could not join the Wi-Fi")
                    }
                }
            }
        }

        override fun onProcessing(exceptionMsg: String) {
            Log.w(TAG, "frame dropped: $exceptionMsg")
        }
    }

    private fun bind() {
        // The non-null binding getter is safe to use here because the only caller, the parse
        // listener, has already returned if _binding was null.
        binding.stepView4.isVisible = true
        DeviceManager.bindDevice(deviceWifi.productKey, deviceWifi.deviceKey, deviceWifi.authCode,
            onSuccess = { deviceId ->
                handler.removeCallbacks(timeout)
                _binding?.let {
                    it.stepView4.isOk = true
                    findNavController().navigate(DeviceConnectionFragmentDirections.actionDeviceConnectionFragmentToConnectionSuccessFragment(deviceId))
                }
            },
            onFailure = { code, message ->
                fail("bind: $code $message")
            }
        )
    }

    /** Opens the failure screen once, from this screen only; callbacks may come from the BLE thread. */
    private fun fail(step: String, throwable: Throwable? = null) {
        Log.e(TAG, "fail: $step", throwable)
        // Posting moves calls from the BLE thread onto the main thread; several failures queue
        // several posts, and each post removes the timeout again.
        handler.post {
            handler.removeCallbacks(timeout)
            // After the first post navigates, the current destination is the failure screen, so
            // later posts do nothing; a null _binding means the view is gone and navigation is
            // skipped.
            if (_binding != null && findNavController().currentDestination?.id == R.id.deviceConnectionFragment) {
                findNavController().navigate(DeviceConnectionFragmentDirections.actionDeviceConnectionFragmentToConnectionFailureFragment(deviceWifi))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the pending timeout and any queued fail() or sendWifi() posts, so none of them
        // runs after the view is destroyed.
        handler.removeCallbacksAndMessages(null)
        // The module has its Wi-Fi or has failed; either way the link is done with.
        bleService.disConnect()
        _binding = null
    }
}
