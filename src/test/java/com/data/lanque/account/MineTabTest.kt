/*
 * Checks the Mine tab of MainActivity in both login states. glideModel reads which Glide source an
 * ImageView got, and tapOpens reads which screen a tap started.
 */
package com.data.lanque.account

import android.content.Intent
import android.widget.ImageView
import backend.Backend
import com.data.lanque.AppTestBase
import com.data.lanque.R
import com.data.lanque.data.SpSetting
import com.data.lanque.texts
import com.data.lanque.ui.main.MainActivity
import com.data.lanque.ui.mine_address.MineAddressActivity
import com.data.lanque.ui.mine_order.MineOrderActivity
import com.data.lanque.ui.mine_setting.MineSettingActivity
import com.data.lanque.ui.phone_login.PhoneLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The URL of the Glide request last set on [view]. */
fun glideModel(view: ImageView): Any? {
    // Glide keeps its request on the view under this tag id; no tag means nothing was loaded
    // through Glide.
    val request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) ?: return null
    // Reads the request's declared model field by reflection, which is the URL or other source the
    // load was given.
    return request.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(request)
}

/** MainActivity opened on its Mine tab. */
fun AppTestBase.openMineTab(): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java).setup().also {
        // Settling before and after the tab tap lets both the activity's first calls and the tab
        // switch finish.
        settle()
        click(it.get().window.decorView, "我的")
        settle()
    }

class MineTabTest : AppTestBase() {

    private fun MainActivity.tapOpens(text: String): Intent {
        click(window.decorView, text)
        // nextStartedActivity takes the intent off Robolectric's queue, so each call sees only the
        // start from this tap.
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun loggedOutTheHeaderAndRowsLeadToLogin() {
        val main = openMineTab().get()
        assertTrue(texts(main).contains("快速登陆"))
        val avatar = main.findViewById<ImageView>(R.id.mine_header_avatar)
        assertEquals(R.mipmap.home_drawer_logo, shadowOf(avatar.drawable).createdFromResId)
        val login = main.tapOpens("快速登陆")
        assertEquals(PhoneLoginActivity::class.java.name, login.component!!.className)
        assertNull(login.getParcelableExtra<Intent>("login_intent"))
        for (row in listOf("我的订单", "收货地址"))
            // Logged out, the order and address rows lead to login, while settings opens without
            // it.
            assertEquals(PhoneLoginActivity::class.java.name, main.tapOpens(row).component!!.className)
        assertEquals(MineSettingActivity::class.java.name, main.tapOpens("我的设置").component!!.className)
    }

    @Test
    fun loggedInShowsTheProfileAndRowsOpenTheirScreens() {
        val user = backend.users[Backend.uidOf("13900000013")]!!
        // Only the uid is stored, so the name and avatar must come from the server, hence the
        // waitFor.
        SpSetting.uid = user.uid
        val main = openMineTab().get()
        waitFor { texts(main).contains(user.name) }
        assertEquals(user.icon, glideModel(main.findViewById(R.id.mine_header_avatar)))
        assertEquals(MineOrderActivity::class.java.name, main.tapOpens("我的订单").component!!.className)
        assertEquals(MineAddressActivity::class.java.name, main.tapOpens("收货地址").component!!.className)
        assertEquals(MineSettingActivity::class.java.name, main.tapOpens("我的设置").component!!.className)
        click(main.window.decorView, "联系客服")
        // The contact row opens a dialog rather than a screen, so its texts are read from the
        // latest dialog.
        assertTrue(texts(ShadowDialog.getLatestDialog()).containsAll(listOf("联系客服", "13000000000")))
    }
}
