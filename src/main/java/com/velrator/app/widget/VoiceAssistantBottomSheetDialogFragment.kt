package com.velrator.app.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrator.app.R
import com.velrator.app.databinding.FragmentVoiceAssistantBottomSheetDialogBinding
import com.velrator.app.ktx.addBottomInsetsPadding

/**
 * Shows the voice assistant's dialogue: the wake-up state each time it opens, then what
 * [match] or [noMatch] reports. [onDismissListener] runs however the sheet closes (swiped away or
 * dismissed by the caller), so the caller can start listening for the wake word again. The
 * callback is held in a property, so recreation by the system leaves it unset.
 */
class VoiceAssistantBottomSheetDialogFragment(
    var onDismissListener: (() -> Unit)? = null
) : BottomSheetDialogFragment() {
    private var _binding: FragmentVoiceAssistantBottomSheetDialogBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Calling match or noMatch outside that
     * span throws NullPointerException.
     */
    private val binding: FragmentVoiceAssistantBottomSheetDialogBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVoiceAssistantBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.standardBottomSheet.addBottomInsetsPadding()
        // The caller reuses one instance, so every opening starts again from the wake-up state.
        binding.imageView.setImageResource(R.drawable.enogate_wake_up)
        binding.titleTextView.text = "小诺在，请说出您的指令"
    }

    /** Shows the recognised command or the assistant's answer. Call only while the sheet is shown. */
    fun match(text: String) {
        binding.imageView.setImageResource(R.drawable.enogate_match)
        binding.titleTextView.text = text
    }

    /** Shows that the speech was not understood. Call only while the sheet is shown. */
    fun noMatch() {
        binding.imageView.setImageResource(R.drawable.enogate_nomatch)
        binding.titleTextView.text = "小诺没有听懂，请重新唤醒小诺吧"
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs after super for both a swipe and a dismiss() from the caller. The listener
        // stays set, so a reused instance calls it on every close.
        onDismissListener?.invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The caller keeps this instance between openings, so the old view tree is released here.
        // The next onCreateView binds a new one.
        _binding = null
    }

    companion object {
        const val TAG = "VoiceAssistantBottomSheetDialogFragment"
    }
}
