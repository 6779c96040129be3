/*
 * Shows a simple alert from a fragment: an AlertDialogFragment with one OK button, added through
 * the fragment's child fragment manager.
 */
package com.velrator.app.ktx

import android.view.View
import androidx.fragment.app.Fragment
import com.velrator.app.R
import com.velrator.app.widget.AlertDialogFragment

/**
 * 显示消息对话框
 */
fun Fragment.showMessage(title: CharSequence? = null, message: CharSequence? = null, onClickListener: ((View) -> Unit)? = null) {
    AlertDialogFragment(title, message, getString(R.string.common_ok), onOkButtonClickListener = onClickListener).show(childFragmentManager, "AlertDialogFragment")
}
