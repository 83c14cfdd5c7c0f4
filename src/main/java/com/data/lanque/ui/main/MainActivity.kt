/*
 * Hosts the app's five bottom tabs: it builds or recovers one fragment per tab, registers them
 * with the Fragmentation library under content_frame, and lets the bottom bar switch between them
 * by showing one fragment and hiding the previous one. mFragments is the array both the bar
 * listener and showFragment read by tab position, so it is filled before any click can arrive.
 * showFragment also reaches into the course tab to pick one of its inner pages.
 */
package com.data.lanque.ui.main

import com.data.lanque.R
import com.data.lanque.base.activity.BaseActivity
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.ui.main.course.CourseFragment
import com.data.lanque.ui.main.home.HomeFragment
import com.data.lanque.ui.main.mall.MallFragment
import com.data.lanque.ui.main.mine.MineFragment
import com.data.lanque.ui.main.study.StudyFragment
import com.data.lanque.view.BottomView
import kotlinx.android.synthetic.main.activity_main.*

import me.yokeyword.fragmentation.ISupportFragment

class MainActivity : BaseActivity() {

    companion object {
        private const val BOTTOM_TAB_FIRST = 0
        private const val BOTTOM_TAB_SECOND = 1
        private const val BOTTOM_TAB_THIRD = 2
        private const val BOTTOM_TAB_FOURTH = 3
        private const val BOTTOM_TAB_FIFTH = 4
    }

    /**
     * Indexed by the BOTTOM_TAB_* constants; slot order must match the title and icon arrays set
     * in addClickChangeImage.
     */
    private val mFragments = arrayOfNulls<BaseFragment>(5)
    override fun getLayoutId(): Int = R.layout.activity_main

    override fun initView() {
        setImmerseLayout()
        // Null on first creation; non-null when the fragment manager already holds the tabs, in
        // which case the else branch reuses them instead of loading a second set.
        val firstFragment = findFragment(HomeFragment::class.java)
        if (firstFragment == null) {
            mFragments[BOTTOM_TAB_FIRST] = HomeFragment.newInstance()
            mFragments[BOTTOM_TAB_SECOND] = CourseFragment.newInstance()
            mFragments[BOTTOM_TAB_THIRD] = MallFragment.newInstance()
            mFragments[BOTTOM_TAB_FOURTH] = StudyFragment.newInstance()
            mFragments[BOTTOM_TAB_FIFTH] = MineFragment.newInstance()

            // Adds all five fragments to content_frame at once and shows only index 0, the home
            // tab.
            loadMultipleRootFragment(
                R.id.content_frame, BOTTOM_TAB_FIRST,
                mFragments[BOTTOM_TAB_FIRST],
                mFragments[BOTTOM_TAB_SECOND],
                mFragments[BOTTOM_TAB_THIRD],
                mFragments[BOTTOM_TAB_FOURTH],
                mFragments[BOTTOM_TAB_FIFTH]
            )
        } else {
            mFragments[BOTTOM_TAB_FIRST] = firstFragment
            mFragments[BOTTOM_TAB_SECOND] = findFragment(CourseFragment::class.java)
            mFragments[BOTTOM_TAB_THIRD] = findFragment(MallFragment::class.java)
            mFragments[BOTTOM_TAB_FOURTH] = findFragment(StudyFragment::class.java)
            mFragments[BOTTOM_TAB_FIFTH] = findFragment(MineFragment::class.java)
        }

        addClickChangeImage()

        bottomBar.setBottomClickListener(object : BottomView.OnBottomClickListener {
            override fun onItemSelected(position: Int, prePosition: Int) {
                // Shows the tab at position and hides prePosition, e.g. tapping tab 2 while on tab
                // 0 shows MallFragment and hides HomeFragment.
                showHideFragment(
                    mFragments[position] as ISupportFragment,
                    mFragments[prePosition] as ISupportFragment
                )

            }

            override fun onItemUnselected(position: Int) {


            }

            override fun onItemReselected(position: Int) {


            }
        })

        // Runs last, once the titles, icons, current position and click listener are all in place.
        bottomBar.init()
    }

    /**
     * Selects a tab by clicking its child view, so the bar's listener swaps the fragments. For tab
     * 1, courseTab is passed on as the inner course tab index.
     */
    fun showFragment(position: Int,courseTab:Int=0){
        // Example: showFragment(1, 2) clicks the course tab's view, then selects the third inner
        // page of CourseFragment.
        this.bottomBar.getChildAt(position).callOnClick()
        when(position){
            BOTTOM_TAB_SECOND->{
                if (mFragments[BOTTOM_TAB_SECOND] is CourseFragment){
                    (mFragments[BOTTOM_TAB_SECOND] as CourseFragment).showFragment(courseTab)
                }
            }
        }
    }

    /**
     * 切换图片
     */
    private fun addClickChangeImage() {
        val title = arrayOf("首页", "课程", "商城", "学习", "我的")
        bottomBar.setTitle(title)
        bottomBar.setDrawableIds(
                intArrayOf(
                    R.drawable.tab_home_nor,
                    R.drawable.tab_course_nor,
                    R.drawable.tab_mall_nor,
                    R.drawable.tab_study_nor,
                    R.drawable.tab_mine_nor
                ), intArrayOf(
                    R.drawable.tab_home_sel,
                    R.drawable.tab_course_sel,
                    R.drawable.tab_mall_sel,
                    R.drawable.tab_study_sel,
                    R.drawable.tab_mine_sel
                )
            )
        // Matches the fragment that loadMultipleRootFragment shows first.
        bottomBar.setCurPosition(BOTTOM_TAB_FIRST)
    }

    override fun initData() {

    }
}
