/*
 * Boots the app in Robolectric against StandInServer and reports what a user would see: the
 * current destination, the texts of every window shown, and one PNG of all those windows. Windows
 * are taken from WindowManagerGlobal, largest first, and each is painted onto one bitmap in that
 * order, so a dialog lands on top of the activity. The server starts before the activity and is
 * shut down only after the file is written.
 */
package com.velrator.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.navigation.findNavController
import com.velrator.app.server.StandInServer
import com.velrator.app.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the server stand-in, then the app under Robolectric the way a phone would (App, then
 * MainActivity), prints the
 * destination shown and the texts on screen, and saves a screenshot to target/start.png.
 * Run by the README's start command (`mvn -B -Pstart test`), not by the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h780dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        println("server stand-in: ${StandInServer.start()}")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling the main looper runs the posted navigation and fragment work before the
        // destination is read.
        shadowOf(Looper.getMainLooper()).idle()

        val destination = activity.findNavController(R.id.nav_host_fragment).currentDestination!!
        println("destination: ${activity.resources.getResourceEntryName(destination.id)} (${destination.label})")

        val global = WindowManagerGlobal.getInstance()
        // Sorting by area makes roots.first() the largest window, normally the activity, whose
        // size sets the canvas; at 360x780dp and xxhdpi that is 1080x2340 pixels.
        val roots = global.viewRootNames.map { global.getRootView(it) }.filter { it.isShown }
            .sortedByDescending { it.width * it.height }
        val width = roots.first().width
        val height = roots.first().height
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in roots) {
            val params = root.layoutParams as WindowManager.LayoutParams
            // A dialog's dim is painted as black at alpha dimAmount*255 over all that was drawn
            // before; a dimAmount of 0.6 gives alpha 153.
            if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            // Bottom-gravity windows such as a sheet sit flush with the bottom, and shorter ones
            // are centred: a 1000-high window on 2340 starts at 670. Each window is also centred
            // horizontally.
            val top = if (params.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) {
                height - root.height
            } else if (root.height < height) (height - root.height) / 2 else 0
            canvas.save()
            canvas.translate(((width - root.width) / 2).toFloat(), top.toFloat())
            root.draw(canvas)
            canvas.restore()
            println("window ${params.title}:")
            printTexts(root)
        }
        val file = File("target/start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
        StandInServer.shutdown()
    }

    private fun printTexts(view: View) {
        // isShown is false when this view or any ancestor is hidden, so one hidden group skips its
        // whole subtree.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
