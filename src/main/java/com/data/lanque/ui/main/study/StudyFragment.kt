/*
 * Hosts three tabs, each a StudyCourseFragment given its own type argument, in a ViewPager tied to
 * a SlidingTabLayout whose titles match the pages by index. initView builds the pages, connects
 * the pager to the tab strip and selects the first tab. initData and createObserver do nothing,
 * and the view model is only handed to the base class.
 */
package com.data.lanque.ui.main.study

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.data.lanque.R
import com.data.lanque.adapter.ViewPagerFragmentAdapter
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.ui.main.study.child.StudyCourseFragment
import com.flyco.tablayout.SlidingTabLayout
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class StudyFragment : BaseFragment() {

    companion object {
        fun newInstance(): StudyFragment {
            val args = Bundle()
            val fragment = StudyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val mViewModel: StudyViewModel by viewModel()

    override fun getLayoutId(): Int {
        return R.layout.fragment_study
    }

    override fun initView() {
        // titles[i] labels fragments[i], so both lists must keep the same order and length; the
        // tabs pass the types "3", "1" and "2" in that order.
        val titles : Array<String> = arrayOf("课程", "直播", "视频");

        val fragments = ArrayList<Fragment>()
        fragments.add(StudyCourseFragment.newInstance("3"))
        fragments.add(StudyCourseFragment.newInstance("1"))
        fragments.add(StudyCourseFragment.newInstance("2"))

        val adapter = ViewPagerFragmentAdapter(childFragmentManager, fragments)
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setViewPager(requireView().findViewById(R.id.viewPager), titles)
        // With a limit equal to the page count (3), every page stays retained, so switching tabs
        // does not destroy and rebuild their views.
        requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = fragments.size
        // The tab strip and the pager are both set to index 0 so the indicator and the shown page
        // agree at start.
        requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).currentTab = 0
        requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).onPageSelected(0)
        requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 0
    }

    override fun initData() {
    }

    override fun createObserver() {
    }

    override fun getViewModel(): BaseViewModel {
        return mViewModel
    }
}
