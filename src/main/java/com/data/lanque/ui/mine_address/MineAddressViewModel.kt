/*
 * Loads the address list 40 items per page through apiService.getAddressData and posts each
 * success or failure as a ListDataUiState to uiState. Refreshes and load-more requests share the
 * page counter.
 */
package com.data.lanque.ui.mine_address

import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.GetAddressDataResponseBean
import com.data.lanque.data.bean.state.ListDataUiState
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class MineAddressViewModel constructor(private val apiService: ApiService) : BaseViewModel() {
    /**
     * The last page number requested; a refresh resets it to 0 so the first request asks for page
     * 1.
     */
    var page = 0

    val uiState: MutableLiveData<ListDataUiState<GetAddressDataResponseBean.ListBean>> = MutableLiveData()

    fun getAddress(isRefresh: Boolean) {
        if (isRefresh) {
            page = 0
        }
        request(
            {
                // The counter is raised inside the request block. For example, after page 2 loads,
                // a load-more asks for page 3.
                ++page
                apiService.getAddressData(page, 40)
            },
            {
                // hasMore is true only for a full page: 40 items means the next load may come back
                // empty, while 39 ends paging.
                val listUiState = ListDataUiState(
                    isSuccess = true,
                    isRefresh = isRefresh,
                    isEmpty = it.list.isEmpty(),
                    hasMore = it.list.size >= 40,
                    listData = it.list
                )
                uiState.postValue(listUiState)
            },
            {
                // A failed load-more page is asked for again by the next load.
                if (!isRefresh) page--
                val listUiState = ListDataUiState(
                    isSuccess = false,
                    isRefresh = isRefresh,
                    isEmpty = true,
                    hasMore = false,
                    listData = arrayListOf<GetAddressDataResponseBean.ListBean>()
                )
                uiState.postValue(listUiState)
            }
        )
    }
}
