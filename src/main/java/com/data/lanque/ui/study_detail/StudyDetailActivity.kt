/*
 * Hosts the study detail screen: takes the course id, class id, study type and course type from
 * the launching intent and hands them to a StudyDetailFragment in content_frame. The header title
 * starts empty and is set later through updateTitleView, which the fragment calls once course
 * details arrive.
 */
package com.data.lanque.ui.study_detail

import android.widget.ImageView
import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity
import com.data.lanque.view.CustomTextView

const val STUDY_TYPE = "study_type"
const val COURSE_TYPE = "course_type"

class StudyDetailActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_study_detail
    }

    override fun initView() {
        setImmerseLayout()
        val courseId = intent.getStringExtra("course_id")
        val classId = intent.getStringExtra("class_id")
        // A missing study type makes this cast throw, and a missing course type makes the !! below
        // throw.
        val type = intent.getSerializableExtra(STUDY_TYPE) as StudyType
        val courseType = intent.getStringExtra(COURSE_TYPE)!!
        // Reusing a fragment that is already present stops a second copy from being added when the
        // activity is recreated.
        var fragment = supportFragmentManager.findFragmentById(R.id.content_frame) as StudyDetailFragment?
        if (fragment == null) {
            fragment = StudyDetailFragment.newInstance(courseId, classId, type, courseType)
            loadRootFragment(R.id.content_frame, fragment)
        }
        findViewById<CustomTextView>(R.id.include_header_title).text = ""
        findViewById<ImageView>(R.id.include_header_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {

    }

    fun updateTitleView(title: String?) {
        findViewById<CustomTextView>(R.id.include_header_title).text = title
    }
}
