package com.velrator.app.widget

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velrator.app.R
import com.velrator.app.databinding.FragmentTermsDialogBinding
import com.velrator.app.ktx.setText

/**
 * Asks the user to accept the user agreement and the privacy policy. It only reports what was
 * clicked: the caller decides what agreeing or reading means. The callback lives in a constructor
 * property, not in arguments, so a dialog recreated by the system reports nothing.
 */
class TermsDialogFragment(
    var onClickListener: ((ClickType) -> Unit)? = null
) : DialogFragment() {

    /**
     * USER and PRIVACY are the two links in the message and leave the dialog open, so it is still
     * there when the user comes back from reading; AGREE and DISAGREE are the buttons and dismiss it.
     */
    enum class ClickType {
        USER,
        PRIVACY,
        AGREE,
        DISAGREE
    }

    private var _binding: FragmentTermsDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding: FragmentTermsDialogBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTermsDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same two strings build the message and name the links, so the links match in every
        // translation. The message is agree_to + agreement + and + policy.
        val userAgreement = getString(R.string.terms_user_agreement)
        val privacyPolicy = getString(R.string.terms_privacy_policy)
        // setText colours the listed parts with the second colour and reports a tap by the part's
        // index in that list.
        binding.messageTextView.setText(
            getString(R.string.terms_agree_to) + userAgreement + getString(R.string.terms_and) + privacyPolicy,
            listOf(userAgreement, privacyPolicy),
            ContextCompat.getColor(requireContext(), R.color.text),
            ContextCompat.getColor(requireContext(), R.color.primary)
        ) {
            // The index follows the link list above: 0 is the user agreement, 1 the privacy policy.
            onClickListener?.invoke(if (it == 0) ClickType.USER else ClickType.PRIVACY)
        }
        // Dismissed before the callback runs, like AlertDialogFragment, so the callback can show
        // another dialog without this one still on screen.
        binding.agreeButton.setOnClickListener {
            dismiss()
            onClickListener?.invoke(ClickType.AGREE)
        }
        binding.disagreeButton.setOnClickListener {
            dismiss()
            onClickListener?.invoke(ClickType.DISAGREE)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Must be requested before the window's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The window exists only by onStart; the transparent background lets the layout draw
            // its own shape.
            setLayout(MATCH_PARENT, WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Showing after the state is saved throws; the dialog is then simply not shown.
        runCatching {
            // Any exception from show is swallowed, not only that one. A dialog that is not shown
            // never reports a click.
            super.show(manager, tag)
        }
    }

    companion object {
        const val TAG = "TermsDialogFragment"
    }
}
