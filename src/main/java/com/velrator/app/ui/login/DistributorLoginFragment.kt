/*
 * Signs a distributor in with an account and password through AccountManager. On success it pops
 * back to the devices screen; on failure it shows the returned message and leaves the form as
 * typed.
 */
package com.velrator.app.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.velrator.app.R
import com.velrator.app.databinding.FragmentDistributorLoginBinding
import com.velrator.app.ktx.addBottomInsetsPadding
import com.velrator.app.ktx.showMessage
import com.velrator.app.manager.AccountManager

class DistributorLoginFragment : Fragment() {

    private var _binding: FragmentDistributorLoginBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; login() reads the fields through it, and
     * login() runs only from the button's click.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDistributorLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.addBottomInsetsPadding()
        binding.loginButton.setOnClickListener {
            login()
        }
    }

    private fun login() {
        // The fields are read as typed at click time, with no check here; a rejection comes back
        // as the message in the failure callback.
        AccountManager.distributorLogin(
            binding.accountEditText.text.toString(),
            binding.passwordEditText.text.toString(),
            {
                // Returns to the devices screen, which now lists the distributor's devices.
                findNavController().popBackStack(R.id.devicesFragment, false)
            }
        ) { _, message ->
            showMessage(message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A login reply that arrives later still runs showMessage or the pop, and neither of them
        // reads binding.
        _binding = null
    }

    companion object {

        private const val TAG = "DistributorLoginFragment"
    }
}
