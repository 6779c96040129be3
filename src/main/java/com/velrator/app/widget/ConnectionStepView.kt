/*
 * A labelled step row that shows a progress indicator until isOk becomes true, then shows the ok
 * image and recolours the label. The label is read once from the app:text XML attribute when the
 * view is constructed.
 */
package com.velrator.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.velrator.app.R
import com.velrator.app.databinding.ViewConnectionStepBinding

class ConnectionStepView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {
    private val binding: ViewConnectionStepBinding =
        ViewConnectionStepBinding.inflate(LayoutInflater.from(context), this, true)

    var isOk: Boolean = false
        set(value) {
            field = value
            // With true, the progress indicator becomes INVISIBLE, so it keeps its space, the ok
            // image becomes VISIBLE and the text uses text2. False reverses this, with the ok
            // image GONE.
            binding.progressIndicator.visibility = if (value) View.INVISIBLE else View.VISIBLE
            binding.okImageView.visibility = if (value) View.VISIBLE else View.GONE
            binding.textView.setTextColor(ContextCompat.getColor(context, if (value) R.color.text2 else R.color.text))
        }

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.ConnectionStepView).apply {
            // app:text yields null when unset, leaving the text empty.
            binding.textView.text = getString(R.styleable.ConnectionStepView_text)
            recycle()
        }
    }
}
