/*
 * Shows four TeacherLiveFragment pages in a ViewPager, each created with its tab index 0 to 3 as
 * its time filter, and links them to a sliding tab bar titled in the same order.
 */
package com.data.lanque.ui.teacher_live

import androidx.fragment.app.Fragment

import com.data.lanque.R
import com.data.lanque.adapter.ViewPagerFragmentAdapter
import com.data.lanque.base.activity.BaseActivity

import android.widget.ImageView

import kotlinx.android.synthetic.main.activity_teacher_live.*

class TeacherLiveActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_teacher_live
    }

    private lateinit var mFragments: MutableList<Fragment>

    override fun initView() {
        setImmerseLayout()
        // Tab i shows mFragments[i], so these titles must stay in the same order as the
        // newInstance arguments below.
        val titles = arrayOf("全部", "今日", "明日", "一周")
        mFragments = ArrayList()
        mFragments.add(TeacherLiveFragment.newInstance(0))
        mFragments.add(TeacherLiveFragment.newInstance(1))
        mFragments.add(TeacherLiveFragment.newInstance(2))
        mFragments.add(TeacherLiveFragment.newInstance(3))
        val adapter = ViewPagerFragmentAdapter(supportFragmentManager, mFragments)
        viewPager.adapter = adapter
        // Setting the limit to the page count keeps all four pages alive, instead of rebuilding
        // them as the user moves between tabs.
        viewPager.offscreenPageLimit = mFragments.size
        slidingTabLayout.setViewPager(viewPager, titles)
        slidingTabLayout.setCurrentTab(0)
        viewPager.currentItem = 0
        slidingTabLayout.onPageSelected(0)
        findViewById<ImageView>(R.id.include_header_back).setOnClickListener {
            finish()
        }
    }
}
