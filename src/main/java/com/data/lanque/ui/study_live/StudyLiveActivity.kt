/*
 * Opens the live study screen full-screen. It reads the channel, display name and auth info from
 * its launch intent and hands them to one StudyLiveFragment.
 */
package com.data.lanque.ui.study_live

import android.view.WindowManager
import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity
import com.data.lanque.sophon.bean.RTCAuthInfo

/**
 * Callers must use these extra keys when they build the Intent that starts this activity.
 */
const val CHANNEL_ID = "channel_id"
const val DISPLAY_NAME = "display_name"
const val RTCAUTH_INFO = "rtcauth_info"

class StudyLiveActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_study_live

    override fun initView() {

        val lp = window.attributes
        lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.attributes = lp;
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // All three extras are required. A missing string makes the !! throw, and a missing auth
        // extra makes the cast of null to a non-null type throw.
        val displayName = intent.getStringExtra(DISPLAY_NAME)!!
        val channelId = intent.getStringExtra(CHANNEL_ID)!!

        val rtcAuthInfo: RTCAuthInfo = intent.getSerializableExtra(RTCAUTH_INFO) as RTCAuthInfo

        // commitNow attaches the fragment synchronously, so it is in place before initView
        // returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame, StudyLiveFragment.newInstance(displayName, channelId, rtcAuthInfo))
            .commitNow()
    }

}
