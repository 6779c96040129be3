/*
 * Runs the login screen, where the user enters a country, an account and either a verification
 * code or a password. One shared text watcher copies the field values into fields that getCode and
 * login later read, and it turns the login button on or off. The country comes from saved
 * preferences on start, or from a value stored under "country" in this back stack entry's saved
 * state. Login, registration and distributor login all stop until the terms checkbox is ticked.
 * The terms links fetch agreement content from the API and open it in a web screen.
 */
package com.velrator.app.ui.login

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.velrator.app.R
import com.velrator.app.api.ApiClient
import com.velrator.app.data.Country
import com.velrator.app.databinding.FragmentLoginBinding
import com.velrator.app.ktx.addBottomInsetsPadding
import com.velrator.app.ktx.setText
import com.velrator.app.ktx.showMessage
import com.velrator.app.manager.AccountManager
import com.velrator.app.widget.TermsDialogFragment
import kotlinx.coroutines.launch

class LoginFragment : Fragment() {

    private var _binding: FragmentLoginBinding? = null

    /**
     * This is only valid between onCreateView and onDestroyView; reading it outside that window
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * The timer is created on first access, so the cancel in onDestroyView creates it even if no
     * code was ever requested.
     */
    private val countDownTimer by lazy { LoginCountDownTimer(this) }

    /**
     * This is a fragment field rather than view state, so it survives view recreation when the
     * user returns via the back stack, and the terms dialog opens only on this instance's first
     * view.
     */
    private var firstShowTerms = false
    /**
     * The code stays empty until setCountry runs, and while it is blank the login button stays
     * disabled.
     */
    private var countryCode = ""

    private var account = ""
    /**
     * Each of the four watched views triggers this lambda, which always re-reads all three edit
     * texts. For example, with a country set, an account filled and both code and password empty,
     * the button stays disabled; typing one character in the visible field enables it.
     */
    private val afterTextChanged: (Editable?) -> Unit = {
        account = binding.accountEditText.text.toString()
        code = binding.codeEditText.text.toString()
        password = binding.passwordEditText.text.toString()
        binding.loginButton.isEnabled = countryCode.isNotBlank() && account.isNotBlank() &&
                (code.isNotBlank() || password.isNotBlank())
    }
    private var code = ""
    private var password = ""

    enum class LoginMethod {
        PASSWORD,
        CODE
    }

    private var loginMethod = LoginMethod.PASSWORD
    /**
     * Both fields are cleared so a value typed in the other mode is never sent. The clearing also
     * fires the watcher, which re-checks the button. The toggle button is labelled with the method
     * not currently in use.
     */
    private fun setLoginMethod(loginMethod: LoginMethod) {
        this.loginMethod = loginMethod
        binding.codeEditText.text?.clear()
        // isInvisible keeps the hidden views' space, so the layout does not shift when switching
        // modes.
        binding.codeEditText.isInvisible = loginMethod == LoginMethod.PASSWORD
        binding.codeButton.isInvisible = loginMethod == LoginMethod.PASSWORD
        binding.passwordEditText.text?.clear()
        binding.passwordEditText.isInvisible = loginMethod == LoginMethod.CODE
        binding.loginMethodButton.setText(if (loginMethod == LoginMethod.PASSWORD) R.string.login_method_code else R.string.login_method_password)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.addBottomInsetsPadding()
        // Back closes the whole activity instead of popping this screen.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            requireActivity().finish()
        }
        // The value is removed after it is applied, so the live data does not deliver the same
        // country again when the view is recreated.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Country>("country")
            ?.observe(viewLifecycleOwner) {
                setCountry(it)
                findNavController().currentBackStackEntry?.savedStateHandle?.remove<Country>("country")
            }
        // Watching the country view means a country change re-evaluates the login button.
        binding.countryTextView.doAfterTextChanged(afterTextChanged)
        binding.accountEditText.doAfterTextChanged(afterTextChanged)
        binding.codeEditText.doAfterTextChanged(afterTextChanged)
        binding.passwordEditText.doAfterTextChanged(afterTextChanged)
        binding.countryTextView.setOnClickListener {
            findNavController().navigate(R.id.action_global_countrySelectorFragment)
        }
        binding.codeButton.setOnClickListener {
            getCode()
        }
        binding.loginMethodButton.setOnClickListener {
            setLoginMethod(if (loginMethod == LoginMethod.PASSWORD) LoginMethod.CODE else LoginMethod.PASSWORD)
        }
        binding.forgotPasswordButton.setOnClickListener {
            findNavController().navigate(R.id.action_loginFragment_to_resetPasswordFragment)
        }
        binding.loginButton.setOnClickListener {
            login()
        }
        binding.registerButton.setOnClickListener {
            if (!isPrivacyChecked()) {
                return@setOnClickListener
            }
            findNavController().navigate(R.id.action_loginFragment_to_registerFragment)
        }
        binding.distributorLoginButton.setOnClickListener {
            if (!isPrivacyChecked()) {
                return@setOnClickListener
            }
            findNavController().navigate(R.id.action_loginFragment_to_distributorLoginFragment)
        }
        val terms =
            getString(R.string.login_agree_to) + getString(R.string.login_user_agreement) + getString(
                R.string.login_and
            ) + getString(R.string.login_privacy_policy)
        // The index passed to the callback follows the order of this list: 0 opens the user
        // agreement and any other index opens the privacy policy.
        binding.termsTextView.setText(
            terms,
            listOf(
                getString(R.string.login_user_agreement),
                getString(R.string.login_privacy_policy)
            ),
            ContextCompat.getColor(requireContext(), R.color.text),
            ContextCompat.getColor(requireContext(), R.color.primary)
        ) {
            if (it == 0) {
                readUserAgreement()
            } else {
                readPrivacyPolicy()
            }
        }
        // This sets the initial mode, clears both secret fields and updates the toggle label.
        setLoginMethod(LoginMethod.PASSWORD)
        // The account is prefilled from the current user's phone, or from the email when the phone
        // is null.
        AccountManager.getCountry(requireContext())?.let { setCountry(it) }
        AccountManager.user?.let {
            binding.accountEditText.setText(it.phone ?: it.email)
        }
        // Ask for the terms once when the screen is first shown
        if (!firstShowTerms) {
            isPrivacyChecked()
            firstShowTerms = true
        }
    }

    /**
     * This has a side effect: when the box is unticked it shows the terms dialog and returns
     * false, so the caller aborts. The user must tick the box and press the button again.
     */
    private fun isPrivacyChecked(): Boolean {
        if (binding.termsCheckBox.isChecked) {
            return true
        }

        TermsDialogFragment {
            when (it) {
                TermsDialogFragment.ClickType.USER -> readUserAgreement()
                TermsDialogFragment.ClickType.PRIVACY -> readPrivacyPolicy()
                else -> {}
            }
        }.show(childFragmentManager, "PrivacyDialogFragment")
        return false
    }

    /**
     * Exceptions are caught by runCatching with no message shown, and null content means no
     * navigation happens.
     */
    private fun readUserAgreement() {
        lifecycleScope.launch {
            runCatching {
                val response = ApiClient.getCompanyInformation("userAgreement")
                response.data?.content?.let {
                    findNavController().navigate(
                        LoginFragmentDirections.actionGlobalWebFragment(
                            getString(R.string.about_user_agreement),
                            null,
                            it
                        )
                    )
                }
            }
        }
    }

    /**
     * This mirrors readUserAgreement but uses the "privacyPolicy" key and title.
     */
    private fun readPrivacyPolicy() {
        lifecycleScope.launch {
            runCatching {
                val response = ApiClient.getCompanyInformation("privacyPolicy")
                response.data?.content?.let {
                    findNavController().navigate(
                        LoginFragmentDirections.actionGlobalWebFragment(
                            getString(R.string.about_privacy_policy),
                            null,
                            it
                        )
                    )
                }
            }
        }
    }

    /**
     * countryCode is assigned before the text, because setting the text fires the watcher, which
     * checks countryCode.
     */
    private fun setCountry(country: Country) {
        countryCode = country.code
        binding.countryTextView.text = country.description
    }

    /**
     * The request sends the current country, the account and type 1. A response code of 0 starts
     * the countdown and disables the button; any other code shows the server message, and thrown
     * errors show their localized message.
     */
    private fun getCode() {
        lifecycleScope.launch {
            runCatching {
                ApiClient.getCode(countryCode, account, 1)
            }.onSuccess {
                if (it.code == 0) {
                    countDownTimer.start()
                    binding.codeButton.isEnabled = false
                } else {
                    showMessage(it.message)
                }
            }.onFailure {
                showMessage(it.localizedMessage)
            }
        }
    }

    /**
     * All four values are passed on, including the hidden, cleared field. On success the back
     * stack pops to devicesFragment and keeps it; on failure the returned message is shown.
     */
    private fun login() {
        if (!isPrivacyChecked()) {
            return
        }
        AccountManager.login(countryCode, account, code, password, {
            findNavController().popBackStack(R.id.devicesFragment, false)
        }) { _, message ->
            showMessage(message)
        }
    }

    /**
     * The countdown stops with the view, and the binding is dropped so the destroyed views are not
     * retained.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer.cancel()
        _binding = null
    }

    companion object {

        private const val TAG = "LoginFragment"
    }
}
