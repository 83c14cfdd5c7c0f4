package com.data.lanque

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import backend.Backend
import com.wukangjie.baselib.remote.RetrofitClient
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/**
 * Each test gets a fresh app (App.onCreate has run) talking to a fresh backend on a free loopback port.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
abstract class AppTestBase {
    lateinit var backend: Backend

    @Before
    fun startBackend() {
        backend = Backend.start(0)
        RetrofitClient.baseUrl = backend.url()
    }

    @After
    fun stopAll() {
        stopKoin()
        backend.stop()
    }

    /** Runs the main looper, letting background calls finish, until [condition] holds. */
    fun waitFor(timeoutMs: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in ${timeoutMs}ms")
            Thread.sleep(20)
        }
    }

    /** Lets pending work run for a moment. */
    fun settle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    fun waitForToast(text: String) = waitFor { lastToast() == text }

    fun click(root: View, text: String) {
        val view = findText(root, text) ?: throw AssertionError("no \"$text\" in ${texts(root)}")
        var clickable: View? = view
        while (clickable != null && !clickable.hasOnClickListeners()) clickable = clickable.parent as? View
        (clickable ?: view).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

fun texts(root: View): List<String> = when {
    root.visibility != View.VISIBLE -> emptyList()
    root is TextView -> listOf(root.text.toString())
    root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
    else -> emptyList()
}

fun texts(activity: Activity) = texts(activity.window.decorView)

fun texts(dialog: Dialog) = texts(dialog.window!!.decorView)

/** The visible view showing exactly [text]. */
fun findText(root: View, text: String): View? = when {
    root.visibility != View.VISIBLE -> null
    root is TextView && root.text.toString() == text -> root
    root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { findText(root.getChildAt(it), text) }.firstOrNull()
    else -> null
}

fun allFragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager) }

/** The fragments of class T in [activity], children included. */
inline fun <reified T : Fragment> fragments(activity: FragmentActivity) = allFragments(activity.supportFragmentManager).filterIsInstance<T>()

/** Destroys and makes again [fragment]'s view, as a pager does with a page it lets go and shows again. */
fun rebuildView(fragment: Fragment) = fragment.parentFragmentManager.run {
    beginTransaction().detach(fragment).commitNow()
    beginTransaction().attach(fragment).commitNow()
}
