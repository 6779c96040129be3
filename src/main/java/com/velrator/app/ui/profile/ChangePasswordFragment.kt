/*
 * Sends the old and new password to AccountManager.changePassword when OK is tapped, then goes
 * back on success or shows the message from the failure callback. Neither field is checked here,
 * so both go as typed, even empty. The binding is read only from the click handler, which exists
 * only while the view does.
 */
package com.velrator.app.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.velrator.app.databinding.FragmentChangePasswordBinding
import com.velrator.app.ktx.addBottomInsetsPadding
import com.velrator.app.ktx.showMessage
import com.velrator.app.manager.AccountManager

/**
 * 修改密码
 */
class ChangePasswordFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws when read outside that
     * span, so use it only while the view exists.
     */
    private var _binding: FragmentChangePasswordBinding? = null

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChangePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.addBottomInsetsPadding()
        binding.okButton.setOnClickListener {
            changePassword()
        }
    }

    private fun changePassword() {
        // The first lambda is the success callback and the trailing one the failure callback,
        // whose first parameter is ignored so that only the message is shown.
        AccountManager.changePassword(
            binding.oldPasswordEditText.text.toString(),
            binding.newPasswordEditText.text.toString(),
            {
                // The session stays signed in with its token; the new password counts from the
                // next login.
                findNavController().navigateUp()
            }
        ) { _, message ->
            // The server judges both passwords, a wrong old one included, and says why.
            showMessage(message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {

        private const val TAG = "ChangePasswordFragment"
    }
}
