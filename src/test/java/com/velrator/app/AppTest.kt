package com.velrator.app

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.findNavController
import com.velrator.app.api.WebSocketClient
import com.velrator.app.manager.DeviceManager
import com.velrator.app.server.StandInServer
import com.velrator.app.ui.MainActivity
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Base of the tests: the server stand-in runs for the whole test JVM (ApiClient keeps the first URL
 * it reads) and goes back to its seed before each test; helpers drive the screens as a user would.
 */
abstract class AppTest {
    /**
     * Each launch replaces this, and the helpers act on the latest activity.
     */
    lateinit var activity: MainActivity

    @Before
    fun startServer() {
        StandInServer.start()
        // Going back to the seed keeps one test's accounts, codes and requests out of the next.
        StandInServer.reset()
    }

    @After
    fun stopSession() {
        // The socket and device list outlive the activity. Clearing them keeps one test's session
        // out of the next, and idle() runs what the disconnect posts.
        WebSocketClient.disconnect()
        DeviceManager.clearDeviceList()
        idle()
    }

    fun launch(): MainActivity {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds, for answers that come from the stand-in. */
    fun waitUntil(what: String = "condition", condition: () -> Boolean) {
        // Ten seconds of real time. A timeout lists the visible texts to show where the flow
        // stopped.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; screen: ${texts()}")
            // idle() only runs posted work, so the sleep lets background threads answer.
            Thread.sleep(20)
        }
    }

    val destination: String
        get() = activity.resources.getResourceEntryName(activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id)

    /** The windows on screen, the topmost (a dialog over the activity) first. */
    private fun roots(): List<View> {
        val global = WindowManagerGlobal.getInstance()
        // Windows are listed in the order they were added. Reversed, the newest is first, so
        // lookups prefer a dialog over the activity beneath it.
        return global.viewRootNames.map { global.getRootView(it) }.filter { it.isShown }.reversed()
    }

    private fun all(view: View): List<View> =
        if (view is ViewGroup) listOf(view) + (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else listOf(view)

    private fun shown(): List<View> = roots().flatMap { all(it) }.filter { it.isShown }

    fun texts(): List<String> = shown().filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> view(id: Int): T = shown().first { it.id == id } as T

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    /** Taps the text, or the row that holds it when the text itself takes no taps. */
    fun clickText(text: String) {
        var view: View = shown().filterIsInstance<TextView>().first { it.text.toString() == text }
        // Climbs to the nearest clickable ancestor, such as a list row. If there is none, the root
        // is clicked.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        idle()
    }

    /** Taps the link [text] inside a text view, as the terms texts carry their links as spans. */
    fun clickLink(text: String) {
        // Only a Spanned text carries the link spans.
        val view = shown().filterIsInstance<TextView>().first { it.text.contains(text) && it.text is Spanned }
        val spanned = view.text as Spanned
        val start = spanned.indexOf(text)
        // The first clickable span over the first occurrence of the text.
        spanned.getSpans(start, start + text.length, ClickableSpan::class.java).first().onClick(view)
        idle()
    }

    fun type(id: Int, text: String) {
        // setText fires text watchers as typing would, and idle() runs their effects.
        view<EditText>(id).setText(text)
        idle()
    }
}
