/*
 * Opens a class's practice screen: toActivity passes the class id as the "class_id" extra, and
 * initView reads it back, sets the header title and back button, then places a
 * TeacherClassPracticeFragment for that id into content_frame.
 */
package com.data.lanque.ui.teacher_class_practice

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity
import com.data.lanque.view.CustomTextView

class TeacherClassPracticeActivity : BaseActivity() {

    companion object {
        fun toActivity(context: Context, classId: String) {
            val intent = Intent(context, TeacherClassPracticeActivity::class.java)
            intent.putExtra("class_id", classId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_teacher_class_practice
    }

    override fun initView() {
        setImmerseLayout()
        findViewById<CustomTextView>(R.id.include_header_title).text = "课堂练习"
        // The !! throws if the activity was started without this extra, so start it through
        // toActivity.
        val classId = intent.getStringExtra("class_id")!!

        findViewById<ImageView>(R.id.include_header_back).setOnClickListener {
            finish()
        }

        // commitNow runs the replace at once, so the fragment is attached before initView returns.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_frame,TeacherClassPracticeFragment.newInstance(classId))
            .commitNow()
    }
}
