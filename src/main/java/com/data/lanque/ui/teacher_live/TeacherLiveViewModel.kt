/*
 * Loads lecture classes in pages of 20 and publishes each result to liveData as a ListDataUiState.
 * The page counter is shared state: a refresh resets it, and each request advances it. Each item's
 * start time is turned into the minutes left before it starts.
 */
package com.data.lanque.ui.teacher_live

import androidx.lifecycle.MutableLiveData

import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.GetLecClassResponseBean
import com.data.lanque.data.bean.state.ListDataUiState
import com.data.lanque.util.DateUtils
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class TeacherLiveViewModel(private val apiService: ApiService) : BaseViewModel() {

    /**
     * Holds the last requested page number, and 0 before any load, so the first request asks for
     * page 1.
     */
    private var page = 0

    val liveData = MutableLiveData<ListDataUiState<GetLecClassResponseBean.GetLecClassBean>>()

    fun getLecClass(isRefresh:Boolean,time:Int) {
        if (isRefresh){
            page = 0
        }
        // Because page is pre-incremented inside the request block, a refresh sends page 1 and
        // each later load sends the next page.
        request( { apiService.getLecClass(++page,20,timeType = time) }, {

            it.list.forEach {
                item ->
                item.leftMinuteTime = ((DateUtils.formatDashYMDHMSToMillis(item.startTime) - System.currentTimeMillis()) / 1000 / 60).toInt()
            }

            val listDataUiState = ListDataUiState(
                isSuccess = true,
                isRefresh = isRefresh,
                isEmpty = it.list.isEmpty(),
                hasMore = it.list.size >= 20,
                listData = it.list
            )
            liveData.postValue(listDataUiState)
        }, {
            // A failed load-more page is asked for again by the next load.
            if (!isRefresh) page--
            // Without a state the list would keep waiting; a failed page lets load-more retry.
            liveData.postValue(ListDataUiState(isSuccess = false, isRefresh = isRefresh))
        })
    }

}
