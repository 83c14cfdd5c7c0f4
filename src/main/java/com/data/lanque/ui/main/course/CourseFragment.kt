/*
 * Course tab screen: a ViewPager of three CourseChildFragment pages linked to a SlidingTabLayout,
 * plus a search bar that opens SearchActivity. showFragment lets MainActivity switch pages from
 * outside while keeping the tab strip and the pager in sync.
 */
package com.data.lanque.ui.main.course

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.data.lanque.R
import com.data.lanque.adapter.ViewPagerFragmentAdapter
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.ui.main.course.child.CourseChildFragment
import com.data.lanque.ui.search.SearchActivity
import com.flyco.tablayout.SlidingTabLayout
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import kotlinx.android.synthetic.main.fragment_course.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class CourseFragment : BaseFragment() {

    companion object {
        fun newInstance(): CourseFragment {
            val args = Bundle()
            val fragment = CourseFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val mViewModel: CourseViewModel by viewModel()

    private val titles = arrayOf("课程", "直播", "视频")

    override fun getLayoutId(): Int = R.layout.fragment_course

    override fun initView() {
        val fragments = mutableListOf<Fragment>()
        // Page order sets each page's type: page 0 gets type 3, page 1 type 1 and page 2 type 2,
        // matching the titles array by index.
        fragments.add(CourseChildFragment.newInstance(3))
        fragments.add(CourseChildFragment.newInstance(1))
        fragments.add(CourseChildFragment.newInstance(2))
        val adapter = ViewPagerFragmentAdapter(childFragmentManager, fragments = fragments)
        viewPager.adapter = adapter

        slidingTabLayout.setViewPager(viewPager, titles)
        viewPager.currentItem = 0
        // Equal to the page count (3), so every page stays created once loaded and keeps its list
        // when the user swipes away.
        viewPager.offscreenPageLimit = fragments.size
        slidingTabLayout.currentTab = 0
        slidingTabLayout.onPageSelected(0)
        searchTv.text = "搜索课程、商品"
        searchBar.setOnClickListener {
            val intent = Intent(_mActivity, SearchActivity::class.java)
            startActivity(intent)
        }
    }

    fun showFragment(position: Int) {
        // Sets both the tab strip and the pager so they agree whichever one is read next;
        // positions 0 to 2 exist.
        slidingTabLayout.currentTab = position
        slidingTabLayout.onPageSelected(position)
        viewPager.currentItem = position
    }

    override fun initData() {

    }

    override fun getViewModel(): BaseViewModel = mViewModel

    override fun createObserver() {

    }
}
