package com.velrator.app.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velrator.app.databinding.FragmentPickerBottomSheetDialogBinding
import com.velrator.app.ktx.addBottomInsetsPadding

/**
 * Picks one entry of [data] and hands its index to [pickerCallback] on OK; cancel picks nothing.
 * Title, entries and callback are held in properties, so recreation by the system leaves them unset.
 */
class PickerBottomSheetDialogFragment(
    var title: String,
    var data: List<String>,
    var index: Int,
    var pickerCallback: (Int) -> Unit
) : BottomSheetDialogFragment() {
    private var _binding: FragmentPickerBottomSheetDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window this throws.
     */
    private val binding: FragmentPickerBottomSheetDialogBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPickerBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.standardBottomSheet.addBottomInsetsPadding()
        binding.titleTextView.text = title
        // The entries go in before maxValue, so the picker never shows a value it has no entry for.
        binding.numberPicker.displayedValues = data.toTypedArray()
        binding.numberPicker.minValue = 0
        binding.numberPicker.maxValue = data.lastIndex
        // Callers pass indexOf results, so -1 (the current value is not in the list) selects the
        // first entry; handed on as is, a wrapping picker would show the last one instead.
        binding.numberPicker.value = index.coerceAtLeast(0)
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.okButton.setOnClickListener {
            // Read before dismissing, so the value comes from a live view.
            val value = binding.numberPicker.value
            dismiss()
            // Called after dismiss, so the callback can open another dialog. The value is always
            // between 0 and data.lastIndex.
            pickerCallback(value)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        const val TAG = "PickerBottomSheetDialogFragment"
    }
}
