package com.data.lanque

import com.data.lanque.data.SpSetting
import com.data.lanque.ui.main.MainActivity
import com.data.lanque.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class StartTest : AppTestBase() {

    @Test
    fun firstLaunchAgreeStoresItAndOpensMain() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        settle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(texts(dialog).contains("同意"))
        click(dialog.window!!.decorView, "同意")
        assertTrue(SpSetting.loadIsAgree)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
