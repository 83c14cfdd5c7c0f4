/*
 * Fetches the teacher's lecture classes twenty at a time and posts each result on liveData as a
 * ListDataUiState. page holds the last requested page. A refresh sets it to 0 and the request
 * block adds 1 before calling the API, so a refresh asks for page 1 and each load-more asks for
 * the next page.
 */
package com.data.lanque.ui.teacher_class

import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.GetLecClassResponseBean
import com.data.lanque.data.bean.state.ListDataUiState
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class TeacherClassViewModel(private val apiService: ApiService) : BaseViewModel() {
    /* 页码 */
    private var page = 0

    val liveData: MutableLiveData<ListDataUiState<GetLecClassResponseBean.GetLecClassBean>> =
        MutableLiveData()

    fun getLecClass(isRefresh: Boolean, status: String) {
        if (isRefresh) {
            page = 0
        }
        request(
            {
                page += 1
                apiService.getLecClass(page, 20, status)
            },
            {
                // hasMore needs a full page: 20 items allow another load-more, while 7 mark the
                // end.
                val listDataUiState = ListDataUiState(
                    isSuccess = true,
                    isRefresh = isRefresh,
                    isEmpty = it.list.isEmpty(),
                    hasMore = it.list.size >= 20,
                    listData = it.list
                )
                liveData.postValue(listDataUiState)

            },
            {
                // A failed load-more page is asked for again by the next load.
                if (!isRefresh) page--
                // Without a state the list would keep waiting; a failed page lets load-more retry.
                liveData.postValue(ListDataUiState(isSuccess = false, isRefresh = isRefresh))
            }
        )
    }
}
