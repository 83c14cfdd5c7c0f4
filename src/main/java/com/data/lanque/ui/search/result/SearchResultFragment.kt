/*
 * Shows the goods that match a search keyword in a two-column staggered grid. The host calls
 * searchGoods, which stores the keyword and asks the view model for a fresh first page. Scrolling
 * to the end asks for the next page with that same stored keyword. Every state the view model
 * posts goes through loadListData together with the adapter. Tapping an item opens the detail
 * screen with that item's goods id.
 */
package com.data.lanque.ui.search.result

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.data.lanque.ext.loadListData
import com.data.lanque.ui.main.mall.MallAdapter
import com.data.lanque.ui.mall_detail.GOODS_ID
import com.data.lanque.ui.mall_detail.MallDetailActivity
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchResultFragment : BaseFragment() {
    companion object {
        fun newInstance(): SearchResultFragment {
            return SearchResultFragment()
        }
    }

    private val mViewModel: SearchResultViewModel by viewModel()
    private val mAdapter = MallAdapter()


    /**
     * Stays empty until searchGoods runs, so a load-more before any search passes an empty
     * keyword.
     */
    private var keywords: String = ""

    override fun getLayoutId(): Int = R.layout.fragment_search_result

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        initAdapter()
    }

    private fun initAdapter() {
        mAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(_mActivity, MallDetailActivity::class.java)
            // The position comes from the click callback, so it reads the row that was actually
            // tapped.
            intent.putExtra(GOODS_ID, mAdapter.getItem(position).goodsId)
            startActivity(intent)
        }
        // Load more asks for the next page of the same keywords.
        mAdapter.loadMoreModule.setOnLoadMoreListener { mViewModel.getGoodsList(false, keywords) }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
    }

    override fun initData() {

    }

    fun searchGoods(keywords: String) {
        this.keywords = keywords
        // A refresh starts again from the first page.
        mViewModel.getGoodsList(true, keywords)
    }

    override fun createObserver() {
        // The observer is bound to this fragment's lifecycle, so states are delivered only while
        // it is active.
        mViewModel.uiState.observe(this) { loadListData(mAdapter, it) }
    }


    override fun getViewModel(): BaseViewModel {
        return mViewModel
    }
}
