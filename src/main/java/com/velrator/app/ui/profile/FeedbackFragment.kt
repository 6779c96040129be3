/*
 * Sends the content, name and contact typed on the form to ApiClient.feedback when submit is
 * tapped. Nothing is checked before the request, so the fields go as typed, even empty. A result
 * code of 0 shows a success message and then goes back. Any other code shows the server's message,
 * and an exception shows its localized message.
 */
package com.velrator.app.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.velrator.app.R
import com.velrator.app.api.ApiClient
import com.velrator.app.databinding.FragmentFeedbackBinding
import com.velrator.app.ktx.addBottomInsetsPadding
import com.velrator.app.ktx.showMessage
import kotlinx.coroutines.launch

/**
 * 意见反馈
 */
class FeedbackFragment : Fragment() {

    private var _binding: FragmentFeedbackBinding? = null

    /**
     * Throws unless read between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentFeedbackBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.addBottomInsetsPadding()
        binding.submitButton.setOnClickListener {
            submit()
        }
    }

    private fun submit() {
        lifecycleScope.launch {
            // runCatching turns any exception the call throws into the onFailure branch, so a
            // failed request shows a message instead of ending the click handler with an error.
            runCatching {
                ApiClient.feedback(
                    binding.contentEditText.text.toString(),
                    binding.nameEditText.text.toString(),
                    binding.contactEditText.text.toString()
                )
            }.onSuccess {
                // An empty content is refused by the server with its own message.
                if (it.code == 0) {
                    showMessage(getString(R.string.common_submit_success)) {
                        findNavController().navigateUp()
                    }
                } else {
                    showMessage(it.message)
                }
            }.onFailure {
                showMessage(it.localizedMessage)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {

        private const val TAG = "FeedbackFragment"
    }
}
