/*
 * Runs the app from its launcher activity for about two seconds of main-looper time, then reports
 * and photographs whatever is on top. A showing DialogFragment counts as the top screen when there
 * is one. Its window is separate from the activity's, so the picture is the activity's decor view
 * with the dialog's decor view painted centred over it. Native graphics mode makes drawing produce
 * real pixels for the PNG.
 */
package com.calrovel.live

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import java.time.Duration

/** The start: the backend stand-in, then the manifest's launcher activity; prints the screen on top and saves its picture. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        // Twenty rounds of 100 ms of looper time plus a 50 ms real sleep give background replies
        // time to post back before the screen is read.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        // Only the last dialog whose window is still showing is taken, so a dismissed dialog the
        // fragment manager still holds is ignored.
        val dialog = (activity as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<DialogFragment>()?.lastOrNull { it.dialog?.isShowing == true }?.dialog?.window?.decorView
        val top = dialog ?: activity.window.decorView
        println("Screen on top: ${activity.javaClass.name}" + (dialog?.let { " (dialog shown)" } ?: ""))
        println("Visible texts: ${shownTexts(top)}")
        File("target/screens").mkdirs()
        val file = File("target/screens/start.png")
        val root = activity.window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(picture)
        root.draw(canvas)
        if (dialog != null) draw(canvas, dialog, root)
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${file.absolutePath}")
    }

    /** Draws the dialog's window centred over the screen. */
    private fun draw(canvas: Canvas, dialog: View, root: View) {
        canvas.save()
        // The offset is half the spare space: a 1080×1920 screen and an 800×600 dialog give a
        // shift of (140, 660). save and restore keep the shift from affecting later drawing.
        canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
        dialog.draw(canvas)
        canvas.restore()
    }
}
