package com.velrator.app.ui.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.velrator.app.databinding.FragmentWebBinding

class WebFragment : Fragment() {

    companion object {
        private const val TAG = "WebFragment"
    }

    private var _binding: FragmentWebBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: FragmentWebBinding get() = _binding!!
    private val args: WebFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentWebBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        args.url?.let { binding.webView.loadUrl(it) }
        // The prepended style keeps inline images within the view width. Runs after any url load,
        // so when both are set the data content replaces the page. Loaded with a base URL, the
        // HTML is taken as it is: a '%' or '#' in it needs no escaping.
        args.data?.let { binding.webView.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;max-width: 100%;}</style>$it", "text/html", "UTF-8", null) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment lives
        // on.
        _binding = null
    }
}
