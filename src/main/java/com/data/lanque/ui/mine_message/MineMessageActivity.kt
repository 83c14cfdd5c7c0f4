/*
 * Hosts the message screen by putting a new message fragment into the content frame during view
 * setup.
 */
package com.data.lanque.ui.mine_message

import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity

class MineMessageActivity:BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_mine_message

    override fun initView() {
        // commitNow runs the replace at once, so the fragment is attached before initView returns.
        supportFragmentManager.beginTransaction().replace(R.id.content_frame,MineMessageFragment.newInstance()).commitNow()
    }

}
