/*
 * Shows a device's voice-assistant terms and authorization state, and lets the user either spend
 * one of the device's remaining authorizations or buy one through WeChat payment. The terms HTML
 * loads once when the view is created. Every resume refetches the device to read its authorization
 * limit, then asks the server whether this Android ID is already authorized. The button's text and
 * enabled state depend on both isAuthorization and authorizationLimit, so checkAuthorization runs
 * only after getDevice has set the limit.
 */
package com.velrator.app.ui.device

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velrator.app.R
import com.velrator.app.api.ApiClient
import com.velrator.app.data.CompanyInformation
import com.velrator.app.data.Device
import com.velrator.app.data.Response
import com.velrator.app.data.WXPay
import com.velrator.app.databinding.FragmentVoiceAssistantSettingsBinding
import com.velrator.app.ktx.showMessage
import com.velrator.app.util.VoiceAssistant
import com.velrator.app.widget.AlertDialogFragment
import kotlinx.coroutines.launch

class VoiceAssistantSettingsFragment : Fragment() {

    private val args by navArgs<VoiceAssistantSettingsFragmentArgs>()

    private var _binding: FragmentVoiceAssistantSettingsBinding? = null
    private val binding get() = checkNotNull(_binding)

    /**
     * Set by checkAuthorization; while true the button is disabled and clicks do nothing.
     */
    private var isAuthorization = false
    /**
     * Remaining authorizations from the last device fetch; 0 when the response has no data, which
     * sends auth down the purchase branch.
     */
    private var authorizationLimit = 0

    private lateinit var api: IWXAPI

    companion object {
        private const val TAG = "VoiceAssistantSettingsFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVoiceAssistantSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The WeChat API handle is created and registered here, before the click listener can
        // reach wxPay.
        api = WXAPIFactory.createWXAPI(
            requireContext(),
            "YOUR_WX_APP_ID",
            true,
        )
        api.registerApp("YOUR_WX_APP_ID")

        // Clicks do nothing once authorized; otherwise agreeing in the consent dialog runs auth.
        binding.button.setOnClickListener {
            if (!isAuthorization) {
                AlertDialogFragment(
                    message = "我已仔细阅读并确认同意本条款的全部内容",
                    okButtonText = getString(R.string.common_agree),
                    cancelButtonText = getString(R.string.common_disagree),
                    onOkButtonClickListener = { auth() }
                ).show(childFragmentManager, "AlertDialogFragment")
            }
        }
        getTerms()
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume: ")
        // Refetching on every resume refreshes the limit and button when the user returns from
        // another app, such as WeChat after paying.
        getDevice()
    }

    private fun getTerms() {
        lifecycleScope.launch {
            try {
                val response: Response<CompanyInformation> =
                    ApiClient.getCompanyInformation(type = "voiceTerms")
                // With no content in the response the coroutine returns and the WebView is left as
                // it was; the null base URL loads the HTML string as given.
                binding.webView.loadDataWithBaseURL(null, response.data?.content ?: return@launch, "text/html", "UTF-8", null)
            } catch (ignore: Throwable) {
            }
        }
    }

    private fun getDevice() {
        lifecycleScope.launch {
            try {
                val response: Response<Device> = ApiClient.getDevice(args.deviceId)
                authorizationLimit = response.data?.authorizationLimit ?: 0
                binding.textView.text = "剩余授权次数：${authorizationLimit}"
                // Called only after authorizationLimit is set, since the button text chosen below
                // depends on it.
                checkAuthorization()
            } catch (ignore: Throwable) {
            }
        }
    }

    private fun checkAuthorization() {
        lifecycleScope.launch {
            try {
                val androidId = VoiceAssistant.getAndroidId()
                // Without an Android ID no server call is made and the device counts as
                // unauthorized; a null response body also counts as false.
                isAuthorization =  if (androidId.isNullOrBlank()) {
                    false
                } else {
                    val response: Response<Boolean> =
                        ApiClient.checkVoiceAuthorization(androidId)
                    response.data ?: false
                }
                binding.button.isEnabled = !isAuthorization
                // For example, authorized means the button is disabled; unauthorized with a limit
                // of 2 offers to use one authorization; unauthorized with a limit of 0 offers a
                // purchase.
                if (isAuthorization) {
                    binding.button.text = "已授权开通语音控制"
                } else if (authorizationLimit > 0) {
                    binding.button.text = "未授权开通语音控制，点击确认开通"
                } else {
                    binding.button.text = "购买语音控制"
                }
            } catch (ignore: Throwable) {

            }
        }
    }

    private fun auth() {
        // A positive limit consumes one device authorization, and getDevice then refreshes the
        // count and button; otherwise an order is created and its payload, when present, goes to
        // wxPay.
        if (authorizationLimit > 0) {
            VoiceAssistant.useDeviceAuthorization(
                args.deviceId,
                onSuccess = {
                    getDevice()
                },
                onFailure = { _, message ->
                    showMessage(message)
                }
            )
        } else {
            VoiceAssistant.createAuthorizationOrder(
                onSuccess = {
                    it.rawData?.let(::wxPay)
                },
                onFailure = { _, message ->
                    showMessage(message)
                }
            )
        }
    }

    private fun wxPay(wxPay: WXPay) {
        // When WeChat is not installed, the payment request is not sent.
        if (!api.isWXAppInstalled){
            return
        }
        // Each field is copied unchanged from the server-issued order, since the request carries
        // the server's signature over these values.
        val req = PayReq()
        req.appId = wxPay.appid
        req.partnerId = wxPay.partnerId
        req.prepayId = wxPay.prepayId
        req.packageValue = wxPay.packageValue
        req.nonceStr = wxPay.noncestr
        req.timeStamp = wxPay.timestamp
        req.sign = wxPay.sign

        api.sendReq(req)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view; any later access through binding fails in
        // checkNotNull.
        _binding = null
    }
}
