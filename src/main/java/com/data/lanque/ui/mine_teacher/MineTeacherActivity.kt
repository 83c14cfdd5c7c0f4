/*
 * Hosts the teacher screen. It applies the immersive layout, places a single MineTeacherFragment
 * in content_frame and sets the header title text.
 */
package com.data.lanque.ui.mine_teacher

import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity
import com.data.lanque.view.CustomTextView

class MineTeacherActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_mine_teacher
    override fun initView() {
        setImmerseLayout()
        // The manager may already hold a fragment, for example after recreation; reusing it stops
        // a second copy from being added.
        var fragment: MineTeacherFragment? = supportFragmentManager.findFragmentById(R.id.content_frame) as MineTeacherFragment?
        if (fragment == null) {
            fragment = MineTeacherFragment.newInstance()
            supportFragmentManager.beginTransaction().add(R.id.content_frame, fragment).commit()
        }
        findViewById<CustomTextView>(R.id.include_header_title).text = "教师端"

    }


}
