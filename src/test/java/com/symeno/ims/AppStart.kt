/*
 * Runs the app under Robolectric against a local stub server as a launch tool rather than a check.
 * It follows the activities each screen starts, then prints the visible texts of the last screen
 * and of any showing dialog. It also writes a PNG of that screen to target/screen.png. The API and
 * media URLs are set as system properties before the first activity is built.
 */
package com.symeno.ims

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.symeno.ims.stub.server.StubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The start (./start), not a test: server stand-in, launcher activity, texts on screen, target/screen.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        // Port 0 lets the stub pick a free port, which then goes into both base URLs.
        val server = "http://127.0.0.1:${StubServer.start(0)}"
        System.setProperty("ims.api", "$server/")
        System.setProperty("ims.media", server)
        val app = ApplicationProvider.getApplicationContext<Application>()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity
        var hops = 0
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(cls, intent).setup().get()
            settle()
            // The walk ends when nothing was started, when the intent has no component, or when
            // ++hops reaches 5, so at most four follow-on screens are built.
            intent = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null && ++hops < 5 } ?: break
        }
        println("Screen: ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("  $it") }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { d ->
            println("Dialog:")
            texts(d.window!!.decorView).forEach { println("  $it") }
        }
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File("target/screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        StubServer.stop()
    }

    /**
     * Ten rounds of a 100 ms sleep plus a main-looper idle give background work about a second to
     * post its results.
     */
    private fun settle() = repeat(10) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(v: View): List<String> = when {
        // A hidden view prunes its whole subtree; only non-blank TextView texts are kept, in
        // depth-first child order.
        !v.isShown -> emptyList()
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
        else -> emptyList()
    }
}
