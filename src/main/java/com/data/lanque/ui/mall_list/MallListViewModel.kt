/*
 * Loads one ticket's goods list page by page from ApiService and publishes each result, success or
 * failure, as a ListDataUiState through uiState. The page counter carries over between calls, so
 * repeated load-more calls walk forward through the pages.
 */
package com.data.lanque.ui.mall_list

import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.GetGoodsDataResponseBean
import com.data.lanque.data.bean.state.ListDataUiState
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class MallListViewModel(private val apiService: ApiService) : BaseViewModel() {

    var uiState: MutableLiveData<ListDataUiState<GetGoodsDataResponseBean.ListBean>> =
        MutableLiveData()

    /**
     * Holds the last page number requested; 0 means none yet, so the first request asks for page
     * 1.
     */
    private var page = 0
    fun getCategoryGoodsList(ticket: String, isRefresh: Boolean) {
        if (isRefresh) {
            page = 0
        }
        val pageSize = 20
        request(
            {
                page++
                apiService.getCategoryGoodsList(ticket, page, pageSize)
            },
            {
                val listDataUiState = ListDataUiState(
                    isSuccess = true,
                    isRefresh = isRefresh,
                    isEmpty = it.list.isEmpty(),
                    hasMore = it.list.size >= pageSize,
                    listData = it.list
                )
                uiState.postValue(listDataUiState)
            },
            {
                // A failed load-more page is asked for again by the next load.
                if (!isRefresh) page--
                val listDataUiState = ListDataUiState<GetGoodsDataResponseBean.ListBean>(
                    isSuccess = false,
                    errMessage = it.errorMsg,
                    isRefresh = isRefresh,
                    listData = ArrayList()
                )
                uiState.postValue(listDataUiState)
            }
        )
    }
}
