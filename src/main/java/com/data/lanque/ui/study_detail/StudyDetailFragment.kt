/*
 * Builds the study detail page: a two-tab pager for introduction and catalog, beneath a header
 * that shows the course cover. initView reads the launch arguments, builds the child pages and
 * inflates the header. initData then asks the view model for the course detail. createObserver
 * sends each result to three places: the introduction page's description, the host activity's
 * title and the cover image. updateDescView and updateHeaderView depend on mFragments and
 * headerIv, which initView fills.
 */
package com.data.lanque.ui.study_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.data.lanque.R
import com.data.lanque.adapter.ViewPagerFragmentAdapter
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.ui.study_detail.catalog.StudyCatalogFragment
import com.data.lanque.ui.study_detail.introduce.StudyIntroduceFragment
import com.data.lanque.util.GlideUtils
import com.flyco.tablayout.SlidingTabLayout
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class StudyDetailFragment : BaseFragment() {

    private val mViewModel : StudyDetailViewModel by viewModel()
    override fun getViewModel(): BaseViewModel {
        return mViewModel
    }

    private lateinit var type :StudyType
    private lateinit var courseType:String
    private var courseId :String? = ""
    private var classId :String? = ""
    private lateinit var mFragments :MutableList<Fragment>
    private var headerIv : ImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_study_detail
    }

    override fun initView() {
            // Keys match those written by newInstance. If arguments is null, type and courseType
            // stay uninitialized, and reading them below throws.
            arguments?.let { bundle ->
                classId  = bundle.getString("class_id")
                courseId  = bundle.getString("course_id")
                type = bundle.getSerializable("study_type") as StudyType
                courseType = bundle.getString(COURSE_TYPE)!!
            }
        val titles = arrayOf<String>("介绍", "目录")
        mFragments =  mutableListOf()
        // After recreation the pager shows the restored introduction page, so that one is updated.
        val introFrag = childFragmentManager.fragments.filterIsInstance<StudyIntroduceFragment>().firstOrNull()
            ?: StudyIntroduceFragment.newInstance()
        // The catalog is always a fresh instance built from the arguments, unlike the introduction
        // page, which may be reused.
        val catalogFrag = StudyCatalogFragment.newInstance(courseId, classId, type,courseType)
        mFragments.add(introFrag)
        mFragments.add(catalogFrag)
        val adapter = ViewPagerFragmentAdapter(childFragmentManager, mFragments)
        requireView().findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        // The limit equals the page count, 2, so both pages stay alive and the introduction page
        // can still take data while the catalog tab is showing.
        requireView().findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = mFragments.size
        requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).setViewPager(requireView().findViewById<ViewPager>(R.id.viewPager), titles)
        // The tab, the pager and the tab indicator are all set to page 0, so the screen opens on
        // the introduction.
        requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).currentTab = 0
        requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        requireView().findViewById<SlidingTabLayout>(R.id.slidingTabLayout).onPageSelected(0)
        // The header is appended below the existing content of detailHeader. getHeaderView also
        // keeps its image view for later cover loads.
        requireView().findViewById<LinearLayout>(R.id.detailHeader).addView(getHeaderView())
    }

    private fun getHeaderView():View{
        // Inflating with no parent drops the root's layout_ attributes, so addView gives the
        // header the LinearLayout's default params.
        val view =  LayoutInflater.from(_mActivity).inflate(R.layout.course_detail_header,null)
        headerIv =  view.findViewById(R.id.course_detail_iv)
        return view
    }

    override fun initData() {
        // courseId may be null or empty here and is passed through unchanged.
        mViewModel.getCourseDetail(courseId)
    }

    override fun createObserver() {
        // The fragment is the lifecycle owner, and every posted detail updates the description,
        // the title and the cover in that order.
        mViewModel.courseState.observe(this) {
            updateDescView(it.desc)
            updateTitleView(it.title)
            updateHeaderView(it.coverIcon)
        }
    }



    private fun updateTitleView(title:String?){
        // The title only reaches the header when the host is StudyDetailActivity. With any other
        // host it is dropped.
        if (_mActivity is StudyDetailActivity){
            (_mActivity as StudyDetailActivity).updateTitleView(title)
        }
    }

    private fun updateHeaderView(coverIcon:String?){
        // headerIv is null until getHeaderView has run in initView.
        GlideUtils.loadCornerImage(_mActivity,coverIcon,headerIv,6)

    }




    /**
     * Index 0 is the introduction page because of the order in which initView fills mFragments.
     * The type check protects that assumption.
     */
    private fun updateDescView(desc:String){
        //更新介绍数据
        if (mFragments[0] is StudyIntroduceFragment){
            (mFragments[0] as StudyIntroduceFragment).updateDescView(desc)
        }
    }


    companion object {
        /**
         * Packs the four values under the keys that initView reads back. courseType is required,
         * while either id may be null.
         */
        @JvmStatic
        fun newInstance(courseId: String?,classId: String?,type: StudyType,courseType:String) =
            StudyDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("course_id", courseId)
                    putString("class_id", classId)
                    putSerializable("study_type",type)
                    putString(COURSE_TYPE,courseType)
                }
            }
    }



}
