package com.data.lanque.ui.search.result

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.data.lanque.R
import com.data.lanque.base.fragment.BaseFragment
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchResultFragment : BaseFragment() {
    companion object {
        fun newInstance(): SearchResultFragment {
            return SearchResultFragment()
        }
    }

    private val mViewModel: SearchResultViewModel by viewModel()


    private var keywords: String = ""

    override fun getLayoutId(): Int = R.layout.fragment_search_result

    override fun initView() {
        // Two vertical columns; items of uneven height fill whichever column is shorter.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        initAdapter()
    }

    private fun initAdapter() {
    }

    override fun initData() {

    }

    /**
     * Keeps the keywords and reloads from the first page, so every new search restarts paging.
     */
    fun searchNews(keywords: String) {
        this.keywords = keywords
        mViewModel.getGoodsList(true, keywords)
    }

    override fun createObserver() {

    }


    override fun getViewModel(): BaseViewModel {
        return mViewModel
    }
}
