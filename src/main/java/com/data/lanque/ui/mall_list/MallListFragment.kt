/*
 * Lists goods for one ticket in a two-column staggered grid with pull-to-refresh and load-more.
 * Both refresh and load-more call the view model's getCategoryGoodsList, and a refresh resets its
 * paging. Each list state the view model posts is handed, together with the adapter and the
 * refresh layout, to loadListData. Tapping an item opens the detail screen with that item's goods
 * id.
 */
package com.data.lanque.ui.mall_list

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.ext.loadListData
import com.data.lanque.ui.main.mall.MallAdapter
import com.data.lanque.ui.mall_detail.GOODS_ID
import com.data.lanque.ui.mall_detail.MallDetailActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MallListFragment : BaseFragment() {
    lateinit var mAdapter: MallAdapter
    override fun getLayoutId(): Int {
        return R.layout.fragment_mall_list
    }

    /**
     * Set only through newInstance; because it is lateinit, reading it before that throws.
     */
    private lateinit var ticket: String
    private val mViewModel: MallListViewModel by viewModel()
    override fun initView(
    ) {
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mAdapter = MallAdapter()
        mAdapter.setHeaderView(View(_mActivity))
        mAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(_mActivity, MallDetailActivity::class.java)
            intent.putExtra(GOODS_ID, mAdapter.getItem(position).goodsId)
            startActivity(intent)
        }
        // Load-more passes isRefresh false, so the view model asks for the page after the last one
        // it requested.
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            mViewModel.getCategoryGoodsList(ticket, false)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
            .setOnRefreshListener { mViewModel.getCategoryGoodsList(ticket, true) }
    }

    override fun initData(
    ) {
        // autoRefresh fires the refresh listener set in initView, so the first page loads through
        // the same path as a manual pull.
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).autoRefresh()
    }

    override fun getViewModel(
    ): BaseViewModel {
        return mViewModel
    }

    override fun createObserver(
    ) {
        mViewModel.uiState.observe(this){
            loadListData(mAdapter, it, requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout))
        }
    }


    companion object {
        fun newInstance(ticket: String): MallListFragment {
            val fragment = MallListFragment()
            fragment.ticket = ticket
            return fragment
        }
    }
}
