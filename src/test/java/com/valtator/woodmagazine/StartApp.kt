/*
 * Starts the launcher activity and waits up to ten seconds of wall-clock time for it to start
 * another activity. It then builds, shows and draws whichever activity resulted. The drawn screen
 * is written as a PNG to the path in the start.png system property, and the activity's class and
 * the file path are printed.
 */
package com.valtator.woodmagazine

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app under Robolectric, its host here: the manifest's launcher activity, then the
 * activity it leads to once the splash timer has passed. Prints that activity and writes a PNG of
 * its screen (README: "Start the app").
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className)
                .asSubclass(Activity::class.java), launch).setup().get()
        var next: Intent? = null
        val end = System.currentTimeMillis() + 10_000
        // Each round runs the main looper's queued work, checks for a started activity, then
        // sleeps 100 ms so real time passes before the next check.
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(app).nextStartedActivity
            Thread.sleep(100)
        }
        // If nothing started in time, the splash itself is drawn; visible() attaches the window so
        // the decor view has a size to draw at.
        val shown = if (next == null) splash else Robolectric.buildActivity(Class.forName(
                next.component!!.className).asSubclass(Activity::class.java), next).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = shown.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Without the property the PNG goes to target/start.png, resolved against the working
        // directory.
        val png = File(System.getProperty("start.png", "target/start.png")).absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Shown: ${shown.javaClass.name}")
        println("Screen: $png")
    }
}
