/*
 * Boots the app under Robolectric the way a launch does. It finds the launcher activity through
 * the package manager, creates it with setup, then pumps the main looper while background calls
 * land. The decor view and each dialog still showing are drawn onto one bitmap, so the PNG holds
 * them together.
 */
package com.data.lanque

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import backend.Backend
import com.wukangjie.baselib.remote.RetrofitClient
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Starts the app as Android does (App, then the manifest's launcher activity) against the backend
 * replacement, prints the activity reached and the texts on screen, and writes the screen to a PNG.
 * Run: mvn -B test -Dtest=StartApp (the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val backend = Backend.start(0)
        // Must be set before the activity starts, since RetrofitClient.create reads baseUrl when
        // each service is built.
        RetrofitClient.baseUrl = backend.url()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        // Twenty rounds of idling plus a 50 ms sleep give background calls about a second to post
        // their results.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        println("Activity: ${activity.javaClass.name}")
        println("Texts: ${texts(activity)}")
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }
        dialogs.forEach { println("Dialog texts: ${texts(it)}") }

        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        dialogs.forEach {
            val dialogDecor = it.window!!.decorView
            // Each dialog dims everything drawn before it with half-transparent black, so a second
            // dialog darkens the first one too.
            canvas.drawColor(Color.argb(128, 0, 0, 0))
            canvas.save()
            // Centres the dialog: a 720-pixel decor and a 600-pixel dialog give an offset of 60.
            canvas.translate((decor.width - dialogDecor.width) / 2f, (decor.height - dialogDecor.height) / 2f)
            dialogDecor.draw(canvas)
            canvas.restore()
        }
        val png = File(System.getProperty("start.png", "target/start-screen.png"))
        png.absoluteFile.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${png.absolutePath}")
        stopKoin()
        backend.stop()
    }
}
