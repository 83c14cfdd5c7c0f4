/*
 * Hosts ClassPracticeFragment for the map id passed in the intent and wires the shared header's
 * title and back button.
 */
package com.data.lanque.ui.class_practice

import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity
import com.data.lanque.view.CustomTextView
import android.widget.ImageView

class ClassPracticeActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_class_practice
    }


    override fun initView() {
        setImmerseLayout()
        // A missing map_id extra throws NullPointerException here.
        val mapId = intent.getStringExtra("map_id")!!
        // After recreation the fragment manager restores the fragment, so it is looked up first
        // and added only when absent, preventing a duplicate.
        var classFragment = supportFragmentManager.findFragmentById(R.id.content_frame) as ClassPracticeFragment?
        if (classFragment == null) {
            classFragment = ClassPracticeFragment.newInstance(mapId)
            supportFragmentManager.beginTransaction().add(R.id.content_frame, classFragment).commit()
        }
        findViewById<CustomTextView>(R.id.include_header_title).text = "课堂练习"
        findViewById<ImageView>(R.id.include_header_back).setOnClickListener {
            finish()
        }
    }
}
