/*
 * Exercises the settings screen: the font size choice and its effect on screens opened later, the
 * cache size readout and clearing, the notification settings shortcut with its fallback, and
 * logging out. Each test opens the screen through open, taps rows by their label, then reads
 * stored values from SpSetting or the next started intent. privacyPageTextSize is shared so one
 * header's text size can be compared before and after a font change.
 */
package com.data.lanque.account

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import backend.Backend
import com.data.lanque.AppTestBase
import com.data.lanque.R
import com.data.lanque.data.SpSetting
import com.data.lanque.texts
import com.data.lanque.ui.mine_setting.MineSettingActivity
import com.data.lanque.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

class SettingsTest : AppTestBase() {

    private fun open(): Activity = Robolectric.buildActivity(MineSettingActivity::class.java).setup().get().also { settle() }

    /** Opens the privacy page from [settings] and returns its header title's text size. */
    private fun privacyPageTextSize(settings: Activity): Pair<Activity, Float> {
        click(settings.window.decorView, "隐私协议")
        // The page is built from the intent the tap just queued, so every call needs its own tap;
        // building a new activity means the size reflects the font scale in force at creation.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        return page to page.findViewById<TextView>(R.id.include_header_title).textSize
    }

    @Test
    fun fontSizeIsStoredAndScalesScreensOpenedAfter() {
        val settings = open()
        assertTrue(texts(settings).contains("中（默认）"))
        val (_, before) = privacyPageTextSize(settings)
        click(settings.window.decorView, "字号设置")
        val picker = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(listOf("小", "中（默认）", "大", "超大"), shadowOf(picker).items.map { it.toString() })
        // Index 3 is the fourth entry, the largest size; the choice is only kept once the positive
        // button is pressed, which is why SpSetting.textSize is read after that click.
        shadowOf(picker).clickOnItem(3)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertEquals(3, SpSetting.textSize)
        assertTrue(texts(settings).contains("超大"))
        val (page, after) = privacyPageTextSize(settings)
        // A stored size of 3 gives a font scale of 1.2; if the header measured 16 before, the new
        // size must exceed 17.6, so an unscaled header at 16 would fail.
        assertEquals(1.2f, page.resources.configuration.fontScale, 0.001f)
        assertTrue("$before -> $after", after > before * 1.1f)
    }

    @Test
    fun cacheIsShownAndClearedAndPushOpensNotificationSettings() {
        // 3 * 1024 bytes is exactly the amount the screen shows as 3.00KB, so the readout can be
        // matched without rounding.
        val junk = File(RuntimeEnvironment.getApplication().cacheDir, "junk/a.bin").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(3 * 1024)) }
        val settings = open()
        // This test sets no uid, and the logout row is not shown.
        assertFalse(texts(settings).contains("退出登录"))
        assertTrue(texts(settings).contains("3.00KB"))
        click(settings.window.decorView, "清除缓存")
        assertEquals("清除成功", lastToast())
        assertFalse(junk.exists())
        assertTrue(texts(settings).contains("0K"))

        click(settings.window.decorView, "推送设置")
        val push = shadowOf(settings).nextStartedActivity
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", push.action)
        assertEquals(settings.packageName, push.getStringExtra("android.provider.extra.APP_PACKAGE"))
        // where no screen takes the notification settings, the app's details page opens instead
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + settings.packageName))
        shadowOf(settings.packageManager).addResolveInfoForIntent(details, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "AppInfo" } })
        click(settings.window.decorView, "推送设置")
        // filterEquals compares action, data, type, component and categories but not extras, so
        // only the fallback target is checked.
        assertTrue(shadowOf(settings).nextStartedActivity.filterEquals(details))
    }

    @Test
    fun logOutClearsTheSettingsAndCloses() {
        SpSetting.loadIsAgree = true
        SpSetting.uid = Backend.uidOf("13900000011")
        SpSetting.textSize = 2
        val settings = open()
        click(settings.window.decorView, "退出登录")
        assertTrue(settings.isFinishing)
        // Logout resets the uid to empty, the agreement flag to false and the text size to 1, the
        // index of the middle default entry in the picker.
        assertEquals(listOf("", false, 1), listOf(SpSetting.uid, SpSetting.loadIsAgree, SpSetting.textSize))
    }
}
