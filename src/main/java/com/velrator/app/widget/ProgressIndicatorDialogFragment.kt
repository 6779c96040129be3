package com.velrator.app.widget

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.velrator.app.databinding.FragmentProgressIndicatorDialogBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows [message] under a spinner for [duration] milliseconds, then dismisses itself. Commands get
 * no answer of their own (the device reports back later), so the wait is a fixed time.
 * Like the other dialogs, the values live in constructor properties and are lost on recreation.
 */
class ProgressIndicatorDialogFragment(
    var message: CharSequence? = null,
    var duration: Long = 0
) : DialogFragment() {
    private var _binding: FragmentProgressIndicatorDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window this throws.
     */
    private val binding: FragmentProgressIndicatorDialogBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProgressIndicatorDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.messageTextView.text = message
        // Tied to the view, so a dialog closed earlier leaves no pending dismiss behind.
        viewLifecycleOwner.lifecycleScope.launch {
            // With the default 0, delay returns at once and the dialog closes as soon as its view
            // exists.
            delay(duration)
            // The timer can end after the host's state is saved. A plain dismiss would throw then.
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Must be requested before the window's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The wait is short and fixed, so it is not cancelled by a tap outside.
        dialog.setCanceledOnTouchOutside(false)
        // Only taps outside are refused. The back key still cancels, because isCancelable is left
        // as it is.
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // The layout draws its own shape on a transparent window.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        const val TAG = "ProgressIndicatorDialogFragment"
    }
}
