/*
 * Hosts the settings screen. On first creation it places a MineSettingFragment in the content
 * frame, sets the shared header's title and makes the header's back icon close the activity.
 */
package com.data.lanque.ui.mine_setting

import android.widget.ImageView
import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity
import com.data.lanque.view.CustomTextView

class MineSettingActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_setting
    }

    override fun initView() {
        setImmerseLayout()
        //初始化Fragment
        var rootFragment: MineSettingFragment? = supportFragmentManager.findFragmentById(R.id.content_frame) as MineSettingFragment?
        if (rootFragment == null) {
            // The fragment manager restores its fragments after recreation, so a new one is added
            // only when none is already in content_frame.
            rootFragment = MineSettingFragment.newInstance()
            loadRootFragment(R.id.content_frame, rootFragment)
        }
        findViewById<CustomTextView>(R.id.include_header_title).text = "我的设置"
        findViewById<ImageView>(R.id.include_header_back).setOnClickListener {
            this.finish()
        }
    }

    override fun initData() {
    }

}
