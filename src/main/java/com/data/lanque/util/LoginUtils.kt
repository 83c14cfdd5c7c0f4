/*
 * Decides whether a user is logged in by checking for a non-blank stored uid. If the uid is blank,
 * it opens phone login and returns false.
 */
package com.data.lanque.util

import android.content.Context
import android.content.Intent

import com.data.lanque.data.SpSetting
import com.data.lanque.ui.phone_login.LOGIN_INTENT
import com.data.lanque.ui.phone_login.PhoneLoginActivity

object LoginUtils {

    fun isLogin(context: Context, intent: Intent? = null): Boolean {
        if (SpSetting.uid.isBlank()) {
            context.startActivity(
                Intent(context, PhoneLoginActivity::class.java)
                    .apply {
                        // The given intent is stored as is under LOGIN_INTENT, even when it is
                        // null.
                        putExtra(LOGIN_INTENT, intent)
                    }
            )
            return false
        }
        return true
    }

}
