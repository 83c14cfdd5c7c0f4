/*
 * Shows one course's detail screen: it builds a tabbed pager of child pages, asks
 * CourseDetailViewModel for the detail by courseId, and, when the LiveData emits, fills the host
 * activity's title, the header image, the introduce page's description and the bottom price bar.
 * The observer's updates rely on mFragments and headerIv prepared in initView, and the apply
 * button reads the last emitted detail to start CourseOrderActivity.
 */
package com.data.lanque.ui.course_detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.data.lanque.R
import com.data.lanque.adapter.ViewPagerFragmentAdapter
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.data.bean.response.GetCourseDetailResponseBean
import com.data.lanque.ui.course_detail.child.answer.CourseAnswerFragment
import com.data.lanque.ui.course_detail.child.catalog.CourseCatalogFragment
import com.data.lanque.ui.course_detail.child.introduce.CourseIntroduceFragment
import com.data.lanque.ui.course_order.CourseOrderActivity
import com.data.lanque.ui.course_order.ORDER_DATA
import com.data.lanque.ui.course_order.OrderData
import com.data.lanque.util.GlideUtils
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import kotlinx.android.synthetic.main.course_detail_header.view.*
import kotlinx.android.synthetic.main.fragment_course_detail.view.*
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DecimalFormat
import java.util.ArrayList

class CourseDetailFragment : BaseFragment() {
    private val mViewModel by viewModel<CourseDetailViewModel>()

    companion object {
        // Both values travel in the arguments bundle and are read lazily below; a missing courseId
        // makes the non-null assertion throw on first use.
        fun newInstance(courseId: String, courseType: Int): CourseDetailFragment {
            return CourseDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("courseId", courseId)
                    putInt("courseType", courseType)
                }
            }
        }
    }

    private val courseId by lazy { requireArguments().getString("courseId")!! }
    /**
     * Assigned by the observer on each emission and read by the apply button, which checks
     * isInitialized first.
     */
    private lateinit var data: GetCourseDetailResponseBean
    // 头部视图中的图片
    private var headerIv: ImageView? = null

    private val courseType by lazy { requireArguments().getInt("courseType") }

    override fun getLayoutId(): Int {
        return R.layout.fragment_course_detail
    }

    private lateinit var mFragments: MutableList<Fragment>

    override fun initView() {
        val titles = ArrayList<String>()
        titles.add("介绍")
        titles.add("目录")
        // Titles and pages are paired by index in setViewPager, so this list and mFragments must
        // grow in the same order: two tabs normally, five when courseType is 3.
        if (courseType == 3) {
            titles.add("答题")
            titles.add("课堂练习")
            titles.add("家庭练习")
        }

        mFragments = ArrayList()
        // After recreation the pager shows the restored introduce page, so that one is updated.
        mFragments.add(childFragmentManager.fragments.filterIsInstance<CourseIntroduceFragment>().firstOrNull()
            ?: CourseIntroduceFragment.newInstance())
        mFragments.add(CourseCatalogFragment.newInstance(courseId))
        if (courseType == 3) {
            mFragments.add(CourseAnswerFragment.newInstance(courseId))
            mFragments.add(CourseCatalogFragment.newInstance(courseId))
            mFragments.add(CourseCatalogFragment.newInstance(courseId))

        }
        val adapter = ViewPagerFragmentAdapter(childFragmentManager, mFragments)
        requireView().viewPager.adapter = adapter
        // A limit equal to the page count keeps every page alive, so the introduce page held in
        // mFragments stays attached when updateDescView reaches it.
        requireView().viewPager.offscreenPageLimit = mFragments.size
        requireView().slidingTabLayout.setViewPager(requireView().viewPager, titles.toTypedArray())

        // 默认选中第一个tab
        requireView().slidingTabLayout.currentTab = 0
        requireView().viewPager.currentItem = 0
        requireView().slidingTabLayout.onPageSelected(0)
        requireView().detailHeader.addView(getHeaderView())
    }

    private fun getHeaderView(): View {
        // The header is inflated with no parent and added to detailHeader afterwards; headerIv is
        // kept so updateHeaderView can load the cover into it later.
        val headerView = LayoutInflater.from(_mActivity).inflate(R.layout.course_detail_header, null)
        headerIv = headerView.course_detail_iv
        return headerView
    }


    override fun initData() {
        mViewModel.getDetail(courseId)
        requireView().bottomApply.setOnClickListener {
            // Before the detail has loaded the tap does nothing.
            if (!::data.isInitialized) return@setOnClickListener
            val intent = Intent(_mActivity, CourseOrderActivity::class.java)
            // Price is formatted to two decimals, e.g. "12.5" becomes "12.50"; a non-numeric price
            // throws.
            intent.putExtra(
                ORDER_DATA,
                OrderData(
                    courseId,
                    data.coverIcon,
                    DecimalFormat("#0.00").format(data.price.toDouble()),
                    data.title,
                    2,
                    data.type
                )
            )
            startActivity(intent)
        }
    }

    override fun createObserver() {
        // Every new detail replaces data and refreshes all four views, so a later emission simply
        // overwrites the earlier one.
        mViewModel.data.observe(this) {
            data = it

            updateTitleView(it.title)
            updateHeaderView(it.coverIcon)
            updateDescView(it.desc)
            updateBottomView(it.price, it.signCount)
        }

    }

    private fun updateTitleView(title: String) {
        // The title is only shown when the host is CourseDetailActivity; under any other host it
        // is dropped.
        if (_mActivity is CourseDetailActivity) {
            (_mActivity as CourseDetailActivity).updateTitleView(title)
        }
    }

    private fun updateHeaderView(coverIcon: String) {
        GlideUtils.loadCornerImage(_mActivity, coverIcon, headerIv, 6)
    }

    private fun updateDescView(desc: String) {
        // initView always puts the introduce page at index 0, and this check keeps the cast from
        // failing if that order changes.
        if (mFragments[0] is CourseIntroduceFragment) {
            (mFragments[0] as CourseIntroduceFragment).updateDescView(desc)

        }
    }

    private fun updateBottomView(price: String, signCount: String) {
        // The raw price string is shown here, e.g. "12.5" shows as "¥12.5", while the order screen
        // gets the two-decimal form.
        requireView().bottomPrice.text = "¥$price"
        requireView().bottomNum.text = "${signCount}人在学"
    }

    override fun getViewModel(): BaseViewModel {
        return mViewModel
    }


}
