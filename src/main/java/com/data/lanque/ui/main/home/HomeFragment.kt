/*
 * Builds the home screen: a search bar that opens search, an image banner, and three sections for
 * courses, one-to-one live, and goods. All three sections are inflated from the same section
 * layout and appended to the homeContent container in that order. Each section's get-view method
 * stores its list and its "all" link in fields, and the matching init method then gives that list
 * a layout manager, an adapter and an item-click handler that opens a detail screen. initData asks
 * the view model to load data, and createObserver pushes each state update into an adapter through
 * loadListData, so the adapters must already exist when updates arrive.
 */
package com.data.lanque.ui.main.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.ext.loadListData
import com.data.lanque.ui.course_detail.COURSE_TYPE
import com.data.lanque.ui.course_detail.CourseDetailActivity
import com.data.lanque.ui.main.MainActivity
import com.data.lanque.ui.main.course.child.CourseChildAdapter
import com.data.lanque.ui.mall_detail.GOODS_ID
import com.data.lanque.ui.mall_detail.MallDetailActivity
import com.data.lanque.ui.search.SearchActivity
import com.data.lanque.util.GlideUtils
import com.data.lanque.view.ETextView
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.CircleIndicator
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    /**
     * Created by Koin on first access; getViewModel returns this same instance.
     */
    val mViewModel: HomeViewModel by viewModel()

    private lateinit var mallAdapter: HomeMallAdapter
    private lateinit var mallRecyclerView: RecyclerView
    private lateinit var courseAdapter: CourseChildAdapter
    private lateinit var mCourseRecyclerView: RecyclerView
    private lateinit var playAdapter: HomePlayAdapter
    private lateinit var playRecyclerView: RecyclerView
    private lateinit var mCourseAllView: View
    private lateinit var mallAllView: View
    private lateinit var playAllView: View

  /**
   * Holds image-address strings; it is assigned in onViewCreated and must be set before initData
   * configures it.
   */
  private lateinit var banner:Banner<String,BannerImageAdapter<String>>

    companion object {
        // The bundle stays empty because this fragment reads no arguments.
        fun newInstance(): HomeFragment {
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
 // Looked up after super.onViewCreated, from the view passed to this callback.
 banner=view.findViewById(R.id.mall_header_banner)
    }

    override fun initView() {

        requireView().findViewById<ETextView>(R.id.searchTv).text = "搜索课程、商品"
        // Tapping anywhere on the bar, not just the text, opens SearchActivity.
        requireView().findViewById<LinearLayout>(R.id.searchBar).setOnClickListener {
            val intent = Intent(_mActivity, SearchActivity::class.java)
            startActivity(intent)
        }

        //课程
        requireView().findViewById<LinearLayout>(R.id.homeContent).addView(getCourseView())
        // Must run after getCourseView, because it reads mCourseRecyclerView, which is assigned
        // there; the reverse order would throw for an uninitialized lateinit property.
        initCourseAdapter()

        //一对一直播
        requireView().findViewById<LinearLayout>(R.id.homeContent).addView(getPlayView())
        initPlayAdapter()
        //精品商品
        requireView().findViewById<LinearLayout>(R.id.homeContent).addView(getMallView())
        initMallAdapter()

    }

    //精品商品
    private fun getMallView(): View {
        val layoutInflater = LayoutInflater.from(_mActivity)
        // With a null parent, the root's XML layout params are not applied, so addView gives the
        // section homeContent's default params.
        val sectionView: View = layoutInflater.inflate(R.layout.include_all_rv, null)
        sectionView.findViewById<TextView>(R.id.include_title_title)?.text = "精品商品"

        mallAllView = sectionView.findViewById(R.id.include_title_all)
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException on tap.
        mallAllView.setOnClickListener {
            (_mActivity as MainActivity).showFragment(2)
        }


        mallRecyclerView = sectionView.findViewById(R.id.recycler_view)

        return sectionView
    }

    private fun initMallAdapter() {

        // Two staggered columns, so goods cards of different heights pack without gaps.
        mallRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mallAdapter = HomeMallAdapter()
        mallAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(_mActivity, MallDetailActivity::class.java)
            // The tapped goods item's goodsId is passed under GOODS_ID for MallDetailActivity to
            // read.
            intent.putExtra(GOODS_ID, mallAdapter.getItem(position).goodsId)
            startActivity(intent)
        }
        mallRecyclerView.adapter = mallAdapter
    }

    //课程
    private fun getCourseView(): View {
        val layoutInflater = LayoutInflater.from(_mActivity)
        val sectionView: View = layoutInflater.inflate(R.layout.include_all_rv, null)
        sectionView.findViewById<TextView>(R.id.include_title_title)?.text = "精品课程"
        mCourseAllView = sectionView.findViewById(R.id.include_title_all)
        // The course and live sections both call showFragment with 1 and differ only in the second
        // argument, 0 here and 1 for live.
        mCourseAllView.setOnClickListener {
            (_mActivity as MainActivity).showFragment(1, 0)
        }
        mCourseRecyclerView = sectionView.findViewById(R.id.recycler_view)

        return sectionView
    }

    private fun initCourseAdapter() {
        courseAdapter = CourseChildAdapter()
        courseAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(_mActivity, CourseDetailActivity::class.java)
            // The course section sends COURSE_TYPE 3, while the live section sends 1 to the same
            // detail activity.
            intent.putExtra(COURSE_TYPE, 3)
            intent.putExtra("course_detail_id", courseAdapter.getItem(position)?.courseId)
            startActivity(intent)
        }
        mCourseRecyclerView.adapter = courseAdapter
        // Courses show as a fixed two-column grid.
        mCourseRecyclerView.layoutManager = GridLayoutManager(_mActivity, 2)
    }

    //一对一直播
    private fun getPlayView(): View {
        val layoutInflater = LayoutInflater.from(_mActivity)
        val sectionView: View = layoutInflater.inflate(R.layout.include_all_rv, null)
        sectionView.findViewById<TextView>(R.id.include_title_title)?.text = "一对一直播"

        playAllView = sectionView.findViewById(R.id.include_title_all)
        playAllView.setOnClickListener {
            (_mActivity as MainActivity).showFragment(1, 1)
        }

        playRecyclerView = sectionView.findViewById(R.id.recycler_view)

        return sectionView
    }

    private fun initPlayAdapter() {

        // Live entries show as a single vertical list.
        playRecyclerView.layoutManager = LinearLayoutManager(_mActivity)

        playAdapter = HomePlayAdapter()
        playAdapter.setOnItemClickListener { adapter, view, position ->

            val intent = Intent(_mActivity, CourseDetailActivity::class.java)
            intent.putExtra(COURSE_TYPE, 1)
            intent.putExtra("course_detail_id", playAdapter.getItem(position)?.courseId)
            startActivity(intent)
        }
        playRecyclerView.adapter = playAdapter
    }

    override fun initData() {
        // Only starts the requests; results come back through courseState and mallState, which are
        // observed in createObserver.
        mViewModel.getCourseData()
        mViewModel.getMallData()


        // The banner gets a fixed list of two image addresses and does not use the view model.
        var bannerAdapter = object : BannerImageAdapter<String>(arrayListOf("https://cdn.example/WechatIMG777.jpeg", "https://cdn.example/person.jpg")){
            override fun onBindView(
                holder: BannerImageHolder?,
                data: String?,
                position: Int,
                size: Int
            ) {
                // Each image loads with a corner radius of 6; because the holder is nullable, a
                // missing holder passes a null target.
                GlideUtils.loadCornerImage(_mActivity, data, holder?.imageView, 6)
            }

        }
        // The lifecycle observer ties the banner to this fragment's lifecycle, and the circle
        // indicator shows the current page.
        banner
            .setAdapter(bannerAdapter)
            .addBannerLifecycleObserver(this) //添加生命周期观察者
            .setIndicator(CircleIndicator(_mActivity))
    }

    override fun createObserver() {

        // Each observer uses the fragment as its lifecycle owner, so updates stop when it is
        // destroyed; loadListData fills the given adapter from the state.
        mViewModel.courseState.observe(this) {
            loadListData(courseAdapter, it)
        }
        mViewModel.mallState.observe(this) {
            loadListData(mallAdapter, it)
        }
        mViewModel.courseState.observe(this) {
            loadListData(playAdapter, it)
        }
    }


/**
 * Supplies BaseFragment with the Koin-created view model declared above.
 */
override fun getViewModel(): BaseViewModel {
        return mViewModel
    }


}
