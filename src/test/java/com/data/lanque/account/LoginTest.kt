/*
 * Tests the phone login screen against the backend, reading each issued code back from it. The
 * tests cover a full login started from settings that then opens the profile editor, the order of
 * the input checks before any call, and the resend countdown.
 */
package com.data.lanque.account

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import backend.Backend
import com.data.lanque.AppTestBase
import com.data.lanque.R
import com.data.lanque.data.SpSetting
import com.data.lanque.ui.edit_user.EditUserActivity
import com.data.lanque.ui.mine_setting.MineSettingActivity
import com.data.lanque.ui.phone_login.PhoneLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class LoginTest : AppTestBase() {
    private val phone = "13900000012"

    private fun openLogin(): Activity =
        Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get().also { settle() }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Toasts are reset first, so the returned text belongs to this tap, or is null if the tap
     * showed none.
     */
    private fun Activity.tap(text: String): String? {
        ShadowToast.reset()
        click(window.decorView, text)
        return lastToast()
    }

    @Test
    fun logInFromSettingsThenTheProfileEditorOpens() {
        val settings = Robolectric.buildActivity(MineSettingActivity::class.java).setup().get()
        settle()
        click(settings.window.decorView, "个人资料")
        // Built from the intent settings started, so the login screen sees the same extras a real
        // tap would hand it.
        val login = Robolectric.buildActivity(PhoneLoginActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        settle()
        login.type(R.id.phoneLoginPhone, phone)
        login.tap("获取验证码")
        waitForToast("发送成功，请注意查收")
        login.type(R.id.phoneLoginCode, backend.lastCode(phone))
        login.findViewById<CheckBox>(R.id.phone_login_check).isChecked = true
        login.tap("登录")
        waitForToast("登录成功")
        val user = backend.users[Backend.uidOf(phone)]!!
        assertEquals(user.uid, SpSetting.uid)
        // Login stores the server's name, icon and phone locally, not just the uid.
        assertEquals(listOf(user.name, user.icon, phone), listOf(SpSetting.name, SpSetting.icon, SpSetting.phone))
        assertEquals(EditUserActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(login.isFinishing)
    }

    @Test
    fun loginChecksRunInOrderAndAWrongCodeFails() {
        val login = openLogin()
        // Checks run in order: phone, then code, then the agreement box. Each failure shows a
        // toast and stops before any call.
        assertEquals("请输入正确的手机号", login.tap("登录"))
        login.type(R.id.phoneLoginPhone, "12900000012")
        // A number beginning with 12 fails the same phone check as an empty one.
        assertEquals("请输入正确的手机号", login.tap("登录"))
        login.type(R.id.phoneLoginPhone, phone)
        assertEquals("请输入验证码", login.tap("登录"))
        login.tap("获取验证码")
        waitForToast("发送成功，请注意查收")
        val code = backend.lastCode(phone)
        // Picks a six-digit code that is sure to differ from the issued one.
        login.type(R.id.phoneLoginCode, if (code == "000000") "111111" else "000000")
        assertEquals("请阅读并同意相关协议后登录", login.tap("登录"))
        login.findViewById<CheckBox>(R.id.phone_login_check).isChecked = true
        login.tap("登录")
        waitForToast("验证码错误")
        // The loading dialog was shown for the call and is gone with its answer.
        assertFalse(ShadowDialog.getShownDialogs().single { it.findViewById<View>(R.id.item_progressbar) != null }.isShowing)
        assertEquals("", SpSetting.uid)
        assertFalse(login.isFinishing)
        // A wrong guess leaves the issued code in place.
        assertEquals(code, backend.lastCode(phone))
    }

    @Test
    fun aCodeNeedsAValidPhoneAndWaitsOutTheCountdown() {
        val login = openLogin()
        val button = login.findViewById<TextView>(R.id.phoneCodeGet)
        login.type(R.id.phoneLoginPhone, "1390000001")
        assertEquals("请输入正确的手机号", login.tap("获取验证码"))
        login.type(R.id.phoneLoginPhone, phone)
        login.tap("获取验证码")
        waitForToast("发送成功，请注意查收")
        val code = backend.lastCode(phone)
        // Ten seconds of fake clock turn the label to 50 seconds left, so the countdown began at
        // 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals("50秒后重发", button.text.toString())
        assertEquals("请稍后再试", login.tap("50秒后重发"))
        assertEquals(code, backend.lastCode(phone))
        // Another 50 seconds ends the countdown: the label changes and a new request goes through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50))
        assertEquals("重新获取", button.text.toString())
        login.tap("重新获取")
        waitForToast("发送成功，请注意查收")
    }
}
