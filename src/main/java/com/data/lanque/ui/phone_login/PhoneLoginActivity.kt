/*
 * Hosts the phone login fragment in content_frame and passes it the Intent stored under
 * LOGIN_INTENT, which is null when the extra is absent.
 */
package com.data.lanque.ui.phone_login

import android.content.Intent
import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity

const val LOGIN_INTENT = "login_intent"

class PhoneLoginActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_phone_login
    }


    override fun initView() {
        val afterLoginIntent: Intent? = intent.getParcelableExtra(LOGIN_INTENT)
        setImmerseLayout()
        // Reuses a fragment already attached to content_frame, so a new one is created and loaded
        // only when none is found.
        supportFragmentManager.findFragmentById(R.id.content_frame) as PhoneLoginFragment?
            ?: PhoneLoginFragment.newInstance(afterLoginIntent).also {
                loadRootFragment(R.id.content_frame, it)
            }
    }

    override fun initData() {

    }

}
