/*
 * Checks the consent dialog on SplashActivity. Agreeing stores loadIsAgree and moves to
 * MainActivity, refusing only closes the splash, and a recreated splash still shows a single
 * dialog.
 */
package com.data.lanque.account

import com.data.lanque.AppTestBase
import com.data.lanque.data.SpSetting
import com.data.lanque.fragments
import com.data.lanque.ui.main.MainActivity
import com.data.lanque.ui.splash.PrivacyFragment
import com.data.lanque.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class FirstLaunchTest : AppTestBase() {

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get().also { settle() }

    @Test
    fun agreeStoresItOpensMainAndLaterLaunchesGoStraightThere() {
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog()
        // Not cancelable, so back or a tap outside cannot close it without a choice.
        assertFalse(shadowOf(dialog).isCancelable)
        click(dialog.window!!.decorView, "同意")
        assertTrue(SpSetting.loadIsAgree)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        val again = launch()
        // With consent stored, no new dialog is made, so the latest one is still the first,
        // dismissed dialog, which is not showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun afterRotationOneDialogIsShownAndAgreeWorks() {
        // recreate mimics a rotation; the restored PrivacyFragment must not leave a second dialog
        // beside a new one.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().also { settle() }.recreate().get()
        settle()
        val shown = fragments<PrivacyFragment>(splash).filter { it.dialog?.isShowing == true }
        assertEquals(1, shown.size)
        click(shown.single().requireDialog().window!!.decorView, "同意")
        assertTrue(SpSetting.loadIsAgree && splash.isFinishing)
    }

    @Test
    fun refusingStoresNothingAndTheDialogComesBack() {
        val splash = launch()
        click(ShadowDialog.getLatestDialog().window!!.decorView, "不同意")
        assertTrue(splash.isFinishing)
        assertFalse(SpSetting.loadIsAgree)
        // Refusing starts no activity, and the next launch asks again because nothing was stored.
        assertNull(shadowOf(splash).nextStartedActivity)
        launch()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
