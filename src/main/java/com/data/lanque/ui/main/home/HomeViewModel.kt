/*
 * Fetches the home course list and goods list through ApiService and publishes each result as a
 * ListDataUiState on its own LiveData. Each loader passes request() a call, a success handler and
 * an error handler, and both handlers post a state, so observers get a state when a call fails as
 * well as when it succeeds.
 */
package com.data.lanque.ui.main.home

import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.GetCourseDataResponseBean
import com.data.lanque.data.bean.response.GetGoodsDataResponseBean
import com.data.lanque.data.bean.state.ListDataUiState
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class HomeViewModel(private val apiService: ApiService): BaseViewModel() {
    var courseState = MutableLiveData<ListDataUiState<GetCourseDataResponseBean>>()
    var mallState = MutableLiveData<ListDataUiState<GetGoodsDataResponseBean.ListBean>>()

    /**
     * Loads one fixed request and always reports it as a refresh with hasMore false, so this
     * list is replaced, never appended or paged.
     */
    fun getCourseData(){
        request({
            apiService.getCourseData(1,4,1)
        },{
            val listUiState = ListDataUiState<GetCourseDataResponseBean>(
                isSuccess = true,
                isRefresh = true,
                isEmpty = it.isEmpty(),
                hasMore = false,
                listData = it
            )
            // postValue can be called from any thread, and LiveData delivers the state to
            // observers on the main thread.
            courseState.postValue(listUiState)
        },{
            // On failure the list is empty and errMessage carries the error's errorMsg, while
            // isEmpty and hasMore keep their defaults.
            val listUiState = ListDataUiState<GetCourseDataResponseBean>(
                isSuccess = false,
                isRefresh = true,
                listData = arrayListOf(),
                errMessage = it.errorMsg
            )
            courseState.postValue(listUiState)
        })
    }
    /**
     * Works like getCourseData, but the goods response wraps its items, so both the emptiness
     * check and listData read it.list.
     */
    fun getMallData(){
        request({
            apiService.getGoodsData(1,4)
        },{
            val listUiState = ListDataUiState(
                isSuccess = true,
                isRefresh = true,
                isEmpty = it.list.isEmpty(),
                hasMore = false,
                listData = it.list
            )
            mallState.postValue(listUiState)
        },{
            val listUiState = ListDataUiState<GetGoodsDataResponseBean.ListBean>(
                isSuccess = false,
                isRefresh = true,
                listData = arrayListOf(),
                errMessage = it.errorMsg
            )
            mallState.postValue(listUiState)
        })
    }
}
