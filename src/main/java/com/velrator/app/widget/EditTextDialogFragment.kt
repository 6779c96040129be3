/*
 * Shows a dialog with an optional title and a single text field, which is pre-filled with the
 * given text and hint. The values are applied once in onViewCreated. The OK button dismisses the
 * dialog and hands the field's contents to the callback as a String, while the cancel button only
 * dismisses it. The window has its title removed and is stretched to full width with a transparent
 * background. The binding exists only between onCreateView and onDestroyView.
 */
package com.velrator.app.widget

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.velrator.app.databinding.FragmentEditTextDialogBinding

class EditTextDialogFragment(
    val title: CharSequence? = null,
    val text: CharSequence? = null,
    val hint: CharSequence? = null,
    val onClickListener: ((String) -> Unit)? = null
) :
    DialogFragment() {
    private var _binding: FragmentEditTextDialogBinding? = null
    private val binding: FragmentEditTextDialogBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEditTextDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title?.let {
            binding.titleTextView.text = it
        }
        text?.let {
            // The given text is wrapped in a new Editable, so the field edits its own copy rather
            // than the CharSequence that was passed in.
            binding.editText.setText(Editable.Factory.getInstance().newEditable(it))
        }
        hint?.let {
            binding.editText.hint = it
        }
        binding.okButton.setOnClickListener {
            dismiss()
            // The text is read when OK is tapped, so the callback gets whatever the user typed; an
            // empty field gives an empty string, not null.
            onClickListener?.invoke(binding.editText.text.toString())
        }
        binding.cancelButton.setOnClickListener {
            // Cancelling calls no callback at all.
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(MATCH_PARENT, WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        const val TAG = "EditTextDialogFragment"
    }
}
