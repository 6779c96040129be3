package com.velrator.app.ui.login

import android.os.CountDownTimer
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.velrator.app.R

/**
 * Counts down on the fragment's code button after a verification code was sent: 60 seconds, one
 * tick a second, then the button reads "send code" again and is enabled. The caller disables the
 * button when it starts the timer.
 *
 * The button is looked up in the fragment's current view on every tick instead of being held, so
 * the timer never touches a destroyed view; LoginFragment also cancels it in onDestroyView.
 */
class LoginCountDownTimer(private val fragment: Fragment) :
    CountDownTimer(COUNT_DOWN_MILLIS, INTERVAL_MILLIS) {

    /**
     * Null once the fragment has no view, so ticks and finish then do nothing.
     */
    private val codeButton: TextView?
        get() = fragment.view?.findViewById(R.id.codeButton)

    /**
     * For example, 59 400 ms left shows (59 400 + 999) / 1 000 = 60, and 400 ms left shows 1.
     */
    override fun onTick(millisUntilFinished: Long) {
        // Rounded up, so the first tick shows 60 and the last one 1 rather than 59 and 0.
        val seconds = (millisUntilFinished + INTERVAL_MILLIS - 1) / INTERVAL_MILLIS
        codeButton?.text = fragment.getString(R.string.login_code_countdown, seconds)
    }

    override fun onFinish() {
        codeButton?.apply {
            setText(R.string.login_send_code)
            isEnabled = true
        }
    }

    companion object {
        private const val TAG = "LoginCountDownTimer"

        private const val COUNT_DOWN_MILLIS = 60_000L
        private const val INTERVAL_MILLIS = 1_000L
    }
}
