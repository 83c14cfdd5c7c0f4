/*
 * Checks that every agreement link in the app ends up loading a web page. It gathers the intents
 * started by the splash dialog's links, the phone login screen's links and the settings screen's
 * privacy row, in that order. It then launches the web screen with each intent and compares the
 * loaded URLs, in the same order, against an expected list. open builds and sets up an activity
 * and lets pending work settle before returning it, and follow pairs each clickable span with the
 * activity its tap started.
 */
package com.data.lanque.account

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import android.widget.TextView
import com.data.lanque.AppTestBase
import com.data.lanque.R
import com.data.lanque.ui.mine_setting.MineSettingActivity
import com.data.lanque.ui.phone_login.PhoneLoginActivity
import com.data.lanque.ui.splash.SplashActivity
import com.data.lanque.ui.web.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class PagesTest : AppTestBase() {

    private fun open(type: Class<out Activity>): Activity = Robolectric.buildActivity(type).setup().get().also { settle() }

    /** Taps each link of [links] and returns the intents they start from [from]. */
    private fun follow(from: Activity, links: TextView): List<Intent> =
        (links.text as Spanned).getSpans(0, links.text.length, ClickableSpan::class.java).map {
            // The started intent is read right after each tap because nextStartedActivity removes
            // it from the queue; reading after all taps would pair spans with the wrong intents or
            // with null.
            it.onClick(links)
            shadowOf(from).nextStartedActivity
        }

    @Test
    fun agreementLinksOpenTheirPagesInTheWebScreen() {
        val splash = open(SplashActivity::class.java)
        // The agreement dialog is taken as the latest dialog shown, so the splash must be opened
        // just before; its links therefore come first in the expected list.
        val pages = follow(splash, ShadowDialog.getLatestDialog().findViewById(R.id.privacy_bottom)).toMutableList()
        val login = open(PhoneLoginActivity::class.java)
        pages += follow(login, login.findViewById(R.id.phone_login_privacy))
        val settings = open(MineSettingActivity::class.java)
        click(settings.window.decorView, "隐私协议")
        pages += shadowOf(settings).nextStartedActivity
        val urls = listOf("https://www.company.example/user-protocol", "https://www.company.example/privacy",
            "https://app.example/user-protocol", "https://app.example/privacy", "https://www.app-site.example/privacy")
        assertEquals(urls, pages.map {
            // Each collected intent is replayed into a fresh web screen, so the URL checked is the
            // one the screen derives from the intent, not a field read off the intent itself.
            val web = Robolectric.buildActivity(WebViewActivity::class.java, it).setup().get()
            web.findViewById<WebView>(R.id.webView).let { view -> shadowOf(view).lastLoadedUrl }
        })
    }
}
