/*
 * Loads goods in pages and course categories through the injected ApiService, then posts each
 * result to a LiveData that the screen observes. getData keeps a page counter across calls: a
 * refresh resets it, and each request advances it, so repeated load-more calls move forward
 * through the pages.
 */
package com.data.lanque.ui.main.mall

import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.GetCourseCategoryResponseBean
import com.data.lanque.data.bean.response.GetGoodsDataResponseBean
import com.data.lanque.data.bean.state.ListDataUiState
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

/**
 * description: MallViewModel
 */
class MallViewModel(private val apiService: ApiService) : BaseViewModel() {

    /**
     * uiState
     */
    var uiState = MutableLiveData<ListDataUiState<GetGoodsDataResponseBean.ListBean>>()

    /**
     * categoryState
     */
    var categoryState = MutableLiveData<GetCourseCategoryResponseBean>()

    /**
     * Number of the last page requested; 0 means none yet, so the next request fetches page 1.
     */
    private var page = 0

    /**
     * 获取商品数据
     */
    fun getData(isRefresh: Boolean) {
        // A page shorter than this marks the end of the list: 20 items gives hasMore true, while
        // 13 gives false.
        val pageSize = 20

        if (isRefresh) {
            page = 0
        }
        request(
            {
                // Incremented inside the request block, so after a refresh the call asks for page
                // 1 and the next load-more asks for page 2.
                page++
                apiService.getGoodsData(page, pageSize)
            },
            onSuccess = {
                uiState.postValue(
                    ListDataUiState(
                        isSuccess = true,
                        isRefresh = isRefresh,
                        isEmpty = it.list.isEmpty(),
                        hasMore = it.list.size == pageSize,
                        listData = it.list
                    )
                )
            },
            onFailed = {
                // A failed load-more page is asked for again by the next load.
                if (!isRefresh) page--
                uiState.postValue(
                    ListDataUiState(
                        isSuccess = false,
                        isRefresh = isRefresh,
                        listData = arrayListOf(),
                        errMessage = it.errorMsg
                    )
                )
            }
        )
    }

    /**
     * 获取课程分类
     */
    fun getCourseCategory() {
        // Failures leave categoryState unchanged.
        request(
            {
                apiService.getCourseCategory()
            },
            onSuccess = {
                categoryState.postValue(it)
            },
            onFailed = {

            }
        )

    }
}
