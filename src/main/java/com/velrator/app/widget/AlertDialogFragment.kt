/*
 * Shows a modal dialog with an optional title, an optional message and two buttons, each filled in
 * only when its text is given. The constructor values are copied into the views once, in
 * onViewCreated, after onCreateView has inflated the binding. onCreateDialog removes the window
 * title and onStart resizes the window. Either button dismisses the dialog and then calls its own
 * listener with the clicked view.
 */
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
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.velrator.app.databinding.FragmentAlertDialogBinding

/**
 * The properties are mutable, but they reach the views only in onViewCreated, so changes made
 * after that point are not shown.
 */
class AlertDialogFragment(
    var title: CharSequence? = null,
    var message: CharSequence? = null,
    var okButtonText: CharSequence? = null,
    var cancelButtonText: CharSequence? = null,
    var onOkButtonClickListener: ((View) -> Unit)? = null,
    var onCancelButtonClickListener: ((View) -> Unit)? = null,
) :
    DialogFragment() {
    private var _binding: FragmentAlertDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that span _binding is null and
     * this getter throws.
     */
    private val binding: FragmentAlertDialogBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAlertDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null value leaves the view as the layout inflated it; a non-null value makes the view
        // visible and sets its text.
        title?.let {
            binding.titleTextView.visibility = View.VISIBLE
            binding.titleTextView.text = it
        }
        message?.let {
            binding.messageTextView.visibility = View.VISIBLE
            binding.messageTextView.text = it
        }
        okButtonText?.let {
            binding.okButton.visibility = View.VISIBLE
            binding.okButton.text = it
        }
        cancelButtonText?.let {
            binding.cancelButton.visibility = View.VISIBLE
            binding.cancelButton.text = it
        }
        // Dismisses first, then passes the clicked button to the listener; with a null listener
        // the click only closes the dialog.
        binding.okButton.setOnClickListener {
            dismiss()
            onOkButtonClickListener?.invoke(it)
        }
        binding.cancelButton.setOnClickListener {
            dismiss()
            onCancelButtonClickListener?.invoke(it)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Requested on the newly created dialog, before any content is set, so no platform title
        // bar sits above the layout's own title view.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Done in onStart, once the dialog window exists: full width, height fitted to the
            // content, and a transparent background so only the layout's own drawing shows.
            setLayout(MATCH_PARENT, WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Any exception thrown while showing is swallowed
        runCatching {
            super.show(manager, tag)
        }
    }

    companion object {
        const val TAG = "AlertDialogFragment"
    }
}
