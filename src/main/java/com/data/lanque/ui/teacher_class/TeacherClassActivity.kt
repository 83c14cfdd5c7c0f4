/*
 * Shows four TeacherClassFragment pages in a ViewPager with a sliding tab strip. Each page gets
 * its own status argument, and the first page's is empty. The labels array and the fragment list
 * pair by position, so they need the same order and count.
 */
package com.data.lanque.ui.teacher_class

import androidx.fragment.app.Fragment
import com.data.lanque.R
import com.data.lanque.adapter.ViewPagerFragmentAdapter
import com.data.lanque.base.activity.BaseActivity
import kotlinx.android.synthetic.main.activity_teacher_class.*

class TeacherClassActivity : BaseActivity() {

    private lateinit var mFragments: MutableList<Fragment>

    override fun getLayoutId() = R.layout.activity_teacher_class

    override fun initView() {
        setImmerseLayout()
        val labels = arrayOf("全部", "未开班", "开班中", "已毕业")
        mFragments = ArrayList()
        mFragments.add(TeacherClassFragment.newInstance(""))
        mFragments.add(TeacherClassFragment.newInstance("2"))
        mFragments.add(TeacherClassFragment.newInstance("3"))
        mFragments.add(TeacherClassFragment.newInstance("4"))

        val adapter = ViewPagerFragmentAdapter(supportFragmentManager, mFragments)
        viewPager.adapter = adapter
        slidingTabLayout.setViewPager(viewPager, labels)

        // Puts the strip and the pager on the first page, then calls onPageSelected(0) on the
        // strip so it treats that page as selected.
        slidingTabLayout.currentTab = 0
        viewPager.currentItem = 0
        slidingTabLayout.onPageSelected(0)
        include_header_back.setOnClickListener { finish() }
    }

}
