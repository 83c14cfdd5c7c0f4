/*
 * One page of course listings whose type argument picks the layout and adapter: type 1 uses a
 * vertical list with HomePlayAdapter, and types 2 and 3 use a two-column grid with
 * CourseChildAdapter. Pull-to-refresh and load-more both call CourseChildViewModel.getData, and
 * each uiState emission is passed to loadListData together with the refresh layout. Tapping an
 * item opens CourseDetailActivity with the type and the course id.
 */
package com.data.lanque.ui.main.course.child

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.data.bean.response.GetCourseDataResponseBean
import com.data.lanque.ext.loadListData
import com.data.lanque.ui.course_detail.COURSE_TYPE
import com.data.lanque.ui.course_detail.CourseDetailActivity
import com.data.lanque.ui.main.home.HomePlayAdapter
import com.data.lanque.view.CommonBaseAdapter
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import kotlinx.android.synthetic.main.fragment_course_child.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class CourseChildFragment :BaseFragment(){
    companion object{
        fun newInstance(type:Int):CourseChildFragment{
            val fragment = CourseChildFragment()
            fragment.arguments = Bundle().apply { putInt("type", type) }
            return fragment
        }
    }
    /**
     * Lazy, so the arguments are read on first use; newInstance always supplies them.
     */
    private val type by lazy { requireArguments().getInt("type") }
    private val mViewModel : CourseChildViewModel by viewModel()
    lateinit var mAdapter :CommonBaseAdapter<GetCourseDataResponseBean>

    override fun getLayoutId(): Int = R.layout.fragment_course_child

    override fun initView() {
        smartRefreshLayout.setOnRefreshListener {
            // true marks a refresh, while load-more below passes false with the same type.
            mViewModel.getData(true,type)
        }
        when(type){
            1->{
                recyclerView.layoutManager = LinearLayoutManager(_mActivity)
                mAdapter = HomePlayAdapter()
            }
            2,3->{
                recyclerView.layoutManager = GridLayoutManager(_mActivity,2)
                mAdapter=CourseChildAdapter()
            }
        }
        mAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(_mActivity,CourseDetailActivity::class.java)
            intent.putExtra(COURSE_TYPE,type)
            // courseId is null when getItem finds no item at that position.
            intent.putExtra("course_detail_id",mAdapter.getItem(position)?.courseId)
            startActivity(intent)
        }
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            mViewModel.getData(false,type)
        }
        recyclerView.adapter=mAdapter
    }

    override fun initData() {
        startRefresh()
    }

    private fun startRefresh(){
        // autoRefresh runs the refresh listener set in initView, so the first page is fetched
        // through the same path as a pull.
        smartRefreshLayout.autoRefresh()
        recyclerView.scrollToPosition(0)
    }

    override fun getViewModel(): BaseViewModel = mViewModel

    override fun createObserver() {
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed.
        mViewModel.uiState.observe(viewLifecycleOwner, Observer {
            mAdapter.loadListData(it,smartRefreshLayout)
        })
    }
}
