/*
 * Hosts CourseDetailFragment in content_frame, built from the course id and type extras. After
 * recreation the fragment manager already holds the fragment, so it is reused and not added a
 * second time. The header title starts empty, and the fragment can set it later through
 * updateTitleView.
 */
package com.data.lanque.ui.course_detail

import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity
import com.data.lanque.view.CustomTextView

import android.widget.ImageView

const val COURSE_TYPE = "course_type"

class CourseDetailActivity : BaseActivity() {

    private var courseId: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_course_detail
    }


    override fun initView() {
        setImmerseLayout()

        courseId = intent.getStringExtra("course_detail_id")
        // A missing type extra gives -1.
        val courseType = intent.getIntExtra(COURSE_TYPE, -1)

        var launchDetailFragment =
            supportFragmentManager.findFragmentById(R.id.content_frame)
                    as CourseDetailFragment?

        if (launchDetailFragment == null) {
            launchDetailFragment = courseId?.let {
                CourseDetailFragment.newInstance(it, courseType)
            }
            // With no course_detail_id extra, let returns null and the !! throws here.
            loadRootFragment(R.id.content_frame, launchDetailFragment!!)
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
