/*
 * Shows a course's catalog inside a pull-to-refresh container whose header rows stay pinned while
 * scrolling. Every load goes through the refresh listener. initData starts an automatic refresh,
 * which calls getData with isRefresh true, just as a manual pull does. Each state the view model
 * posts goes to the adapter together with the refresh layout. Load-more is then ended, because the
 * whole catalog arrives in one response.
 */
package com.data.lanque.ui.course_detail.child.catalog

import android.os.Bundle
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.ext.loadListData
import com.jay.widget.StickyHeadersLinearLayoutManager
import com.scwang.smart.refresh.header.ClassicsHeader
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import kotlinx.android.synthetic.main.fragment_course_catalog.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class CourseCatalogFragment : BaseFragment() {
    companion object {
        fun newInstance(courseId: String?): CourseCatalogFragment {
            val args = Bundle()
            val fragment = CourseCatalogFragment()
            // getData accepts null, so the value is passed through unchecked.
            args.putString("courseId", courseId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_course_catalog
    private val mViewModel: CourseCatalogViewModel by viewModel()
    private lateinit var adapter: CourseCatalogAdapter
    private val courseId by lazy { requireArguments().getString("courseId") }

    override fun initView() {
        smartRefreshLayout.setRefreshHeader(ClassicsHeader(_mActivity))
        smartRefreshLayout.setOnRefreshListener {
            mViewModel.getData(courseId,true)
        }

        // This manager keeps header rows visible at the top, and it is typed with the adapter that
        // marks which rows are headers.
        recyclerView
            .layoutManager = StickyHeadersLinearLayoutManager<CourseCatalogAdapter>(_mActivity)

        adapter = CourseCatalogAdapter()
        recyclerView.adapter = adapter

    }

    override fun initData() {
        startRefresh()

    }

    private fun startRefresh() {
        // Shows the refresh header and fires the listener set in initView, so the first load also
        // runs through getData.
        smartRefreshLayout.autoRefresh()
    }

    override fun createObserver() {
        mViewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            adapter.loadListData(uiState, smartRefreshLayout)
            adapter.loadMoreModule.loadMoreEnd(true)
        }
    }

    override fun getViewModel(): BaseViewModel = mViewModel
}
