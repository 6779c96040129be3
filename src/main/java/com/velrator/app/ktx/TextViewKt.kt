/*
 * Turns a TextView into text with clickable keywords. The whole string gets one colour, and the
 * first occurrence of each keyword gets a span in the highlight colour that reports the keyword's
 * list index to the callback.
 */
package com.velrator.app.ktx

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

/**
 * 获取部分可点击文本框
 *
 * @param source 内容
 * @param keywords 可点击关键字列表
 * @param color 不可点击的文本颜色
 * @param highlightColor 可点击文本颜色
 * @param onClickListener 点击事件
 */
fun TextView.setText(
    source: String,
    keywords: List<String>,
    color: Int,
    highlightColor: Int,
    onClickListener: ((Int) -> Unit)? = null
) {
    val spannable = SpannableString(source).apply {
        setSpan(ForegroundColorSpan(color), 0, source.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // The index is the keyword's position in the list, so blank entries still use up a number. For
    // "Agree to Terms and Privacy" with ["Terms", "Privacy"], tapping "Privacy" passes 1.
    keywords.forEachIndexed { index, keyword ->
        if (keyword.isBlank()) {
            return@forEachIndexed
        }
        // Only the first match becomes clickable, and a keyword that is not found is skipped.
        source.indexOf(keyword).let {
            if (it >= 0) {
                spannable.setSpan(
                    object : ClickableSpan() {
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = highlightColor
                            ds.isUnderlineText = false
                        }
                        override fun onClick(v: View) {
                            onClickListener?.invoke(index)
                        }
                    }, it, it + keyword.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }
    // Without LinkMovementMethod, taps would not reach the ClickableSpans.
    movementMethod = LinkMovementMethod.getInstance()
    text = spannable
}
