/*
 * Checks a first launch with no saved login under a German locale. setup() runs the activity to
 * resumed, and idling the main looper runs what it posted. After that the graph must be on the
 * login screen, with the terms dialog over it and the country code taken from the locale.
 */
package com.velrator.app

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.velrator.app.ui.MainActivity
import com.velrator.app.widget.TermsDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    @Config(qualifiers = "de-rDE")
    fun coldStartWithoutTokenShowsLoginWithTermsAndLocaleCountryAndBackLeaves() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val navController = activity.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.loginFragment, navController.currentDestination?.id)
        // The NavHostFragment's primary navigation fragment is the screen now shown: here, the
        // login fragment that holds the terms dialog.
        val login: Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
        assertTrue(login.childFragmentManager.fragments.any { it is TermsDialogFragment })
        assertEquals("+49(德国)", login.requireView().findViewById<TextView>(R.id.countryTextView)!!.text.toString())
        assertEquals(activity.getString(R.string.login_title),
            activity.findViewById<TextView>(R.id.titleTextView)!!.text.toString())

        // System back on the login screen leaves the app instead of showing another screen
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        // Back finishes the activity rather than navigating, so the destination stays login.
        assertEquals(R.id.loginFragment, navController.currentDestination?.id)
    }
}
