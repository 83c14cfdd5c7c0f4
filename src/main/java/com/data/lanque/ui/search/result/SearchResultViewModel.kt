/*
 * Pages through goods data for a keyword and publishes each result as list state LiveData for the
 * fragment to render. The page field holds the last page requested. A refresh resets it to 0
 * before the request increments it, so the first request always asks for page 1.
 */
package com.data.lanque.ui.search.result

import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.GetGoodsDataResponseBean
import com.data.lanque.data.bean.state.ListDataUiState
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class SearchResultViewModel(private val apiService: ApiService) : BaseViewModel() {

    var uiState: MutableLiveData<ListDataUiState<GetGoodsDataResponseBean.ListBean>> =
        MutableLiveData()

    /**
     * Pages are 1-based once incremented: after a refresh and two load-mores this is 3.
     */
    private var page = 0

    fun getGoodsList(isRefresh: Boolean, keywords: String? = null) {
        if (isRefresh) page = 0
        val pageSize = 20
        request(
            {
                // Incremented inside the request block: a refresh sends page 1, and the next
                // load-more sends page 2.
                page++
                apiService.getGoodsData(page, pageSize, keywords)
            },
            {
                // hasMore holds only for a full page: 20 items means more may follow, and 19 marks
                // the last page.
                uiState.postValue(
                    ListDataUiState(
                        isSuccess = true,
                        isRefresh = isRefresh,
                        isEmpty = it.list.isEmpty(),
                        hasMore = it.list.size >= pageSize,
                        listData = it.list
                    )
                )
            },
            {
                // A failed load-more page is asked for again by the next load.
                if (!isRefresh) page--
                uiState.postValue(
                    ListDataUiState(
                        isSuccess = false,
                        errMessage = it.errorMsg,
                        isRefresh = isRefresh,
                        listData = ArrayList()
                    )
                )
            }
        )
    }

}
