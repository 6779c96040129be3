/*
 * Shows the app's version name above a two-row list of legal documents. Tapping a row fetches that
 * document's HTML from the API and opens it in the web destination. The binding exists only
 * between onCreateView and onDestroyView, so any view access must stay inside that window.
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
import com.velrator.app.databinding.FragmentAboutBinding
import com.velrator.app.widget.tableview.Item
import kotlinx.coroutines.launch

/**
 * 关于、使用协议、隐私协议等
 */
class AboutFragment : Fragment() {
    private var _binding: FragmentAboutBinding? = null

    /**
     * Throws if read outside that window, for example after onDestroyView has set _binding to
     * null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentAboutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The build's version, as the manifest gives it.
        binding.versionNameTextView.text = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName
        // Row order matters here: the click handler maps position 0 to the user agreement and
        // every other position to the privacy policy.
        val aboutItemList = listOf(
                Item(title = getString(R.string.about_user_agreement)), Item(title = getString(R.string.about_privacy_policy))
        )
        binding.tableView.setOnItemClickListener { item ->
            lifecycleScope.launch {
                // Failures are silently ignored
                runCatching {
                    val type = if (item.position == 0) "userAgreement" else "privacyPolicy"
                    val response = ApiClient.getCompanyInformation(type)
                    val companyInformation = response.data
                    // Navigation happens only when the response carries non-null content. The HTML
                    // goes in as the data argument with url null, and the row title becomes the
                    // screen title.
                    companyInformation?.content?.let { html ->
                        val action = AboutFragmentDirections.actionGlobalWebFragment(item.title, null, html)
                        findNavController().navigate(action)
                    }
                }
            }
        }
        binding.tableView.submitList(aboutItemList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val TAG = "AboutFragment"
    }
}
