package com.velrator.app.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.velrator.app.R
import com.velrator.app.api.ApiClient
import com.velrator.app.data.Country
import com.velrator.app.databinding.FragmentRegisterBinding
import com.velrator.app.ktx.addBottomInsetsPadding
import com.velrator.app.ktx.showMessage
import com.velrator.app.manager.AccountManager
import kotlinx.coroutines.launch

/**
 * Creates an account from country, account, verification code and password. On success it returns
 * to the device list.
 */
class RegisterFragment : Fragment() {

    private var _binding: FragmentRegisterBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView. Outside that window _binding is null and
     * this throws.
     */
    private val binding get() = _binding!!

    /**
     * Created on first use; one timer serves every code sent from this screen.
     */
    private val countDownTimer by lazy { LoginCountDownTimer(this) }

    /**
     * Stays blank until a country is set; the server then refuses the request with its own message.
     */
    private var countryCode = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRegisterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.addBottomInsetsPadding()
        // The country selector hands its choice back through this entry's savedStateHandle.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Country>("country")
            ?.observe(viewLifecycleOwner) {
                setCountry(it)
                // Removed once handled, so the same choice is not applied again when the view is
                // recreated.
                findNavController().currentBackStackEntry?.savedStateHandle?.remove<Country>("country")
            }
        binding.countryTextView.setOnClickListener {
            findNavController().navigate(R.id.action_global_countrySelectorFragment)
        }
        binding.codeButton.setOnClickListener {
            getCode()
        }
        binding.submitButton.setOnClickListener {
            register()
        }
        // The stored country is set here first. A choice from the selector arrives later through
        // the observer and replaces it.
        AccountManager.getCountry(requireContext())?.let { setCountry(it) }
    }

    private fun setCountry(country: Country) {
        countryCode = country.code
        binding.countryTextView.text = country.description
    }

    private fun getCode() {
        lifecycleScope.launch {
            runCatching {
                ApiClient.getCode(countryCode, binding.accountEditText.text.toString(), CODE_TYPE_REGISTER)
            }.onSuccess {
                // A result code of 0 means the code was sent; the button stays disabled while the
                // countdown runs.
                if (it.code == 0) {
                    countDownTimer.start()
                    // LoginCountDownTimer enables the button again when the 60 seconds are over.
                    binding.codeButton.isEnabled = false
                } else {
                    showMessage(it.message)
                }
            }.onFailure {
                // A failed request, such as a network error, shows the exception's localized
                // message.
                showMessage(it.localizedMessage)
            }
        }
    }

    private fun register() {
        // Compared untrimmed, so the password is sent exactly as typed.
        val password = binding.passwordEditText.text.toString()
        // A mismatch is caught here, so the server is not asked at all.
        if (password != binding.confirmPasswordEditText.text.toString()) {
            showMessage(getString(R.string.common_password_mismatches))
            return
        }
        // The second lambda receives an error code and a message, and only the message is shown.
        AccountManager.register(
            countryCode,
            binding.accountEditText.text.toString(),
            binding.codeEditText.text.toString(),
            password,
            {
                // A new account is signed in at once, so this goes to the devices screen like a
                // login does.
                findNavController().popBackStack(R.id.devicesFragment, false)
            }
        ) { _, message ->
            showMessage(message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is cancelled together with the view, before the binding is dropped.
        countDownTimer.cancel()
        _binding = null
    }

    companion object {

        private const val TAG = "RegisterFragment"

        /**
         * The `type` of ApiClient.getCode for a registration. The login screen asks with 1; the
         * server's numbering is not written down anywhere in the app, 0 for register and 2 for a
         * password reset is the assumed rest of it.
         */
        private const val CODE_TYPE_REGISTER = 0
    }
}
