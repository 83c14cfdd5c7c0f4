/*
 * Loads classroom practice data for one map id and publishes it through LiveData. getResultList
 * fills the ranked header list and the leading person; getUserExercise fills the full exercise
 * bean and its assessment items.
 */
package com.data.lanque.ui.class_practice

import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.GetResultListResponseBean
import com.data.lanque.data.bean.response.GetUserExerciseResponseBean
import com.data.lanque.data.bean.state.ListDataUiState
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class ClassPracticeViewModel(private val apiService: ApiService) : BaseViewModel() {
    val headerData = MutableLiveData<ListDataUiState<GetResultListResponseBean.GetResultListResponseBeanItem>>()
    val headerPerson = MutableLiveData<GetResultListResponseBean.GetResultListResponseBeanItem>()
    val contentData = MutableLiveData<GetUserExerciseResponseBean>()
    val assessData = MutableLiveData<ListDataUiState<GetUserExerciseResponseBean.ClassroomItem>>()

    fun getResultList(mapId: String) {
        request({ apiService.getResultList(mapId) }, {
            // Only a non-empty list updates headerPerson, so an empty result keeps the previous
            // value.
            if (it.isNotEmpty()) headerPerson.postValue(it[0])
            // The whole response is published as one refreshed page with no further pages, and
            // isEmpty is true for a zero-size list.
            val uiState = ListDataUiState<GetResultListResponseBean.GetResultListResponseBeanItem>(
                isSuccess = true,
                isRefresh = true,
                isEmpty = it.size == 0,
                hasMore = false,
                listData = it
            )
            // postValue lets the callback publish from any thread; observers receive it on the
            // main thread.
            headerData.postValue(uiState)
        })
    }

    fun getUserExercise(mapId: String) {
        request({ apiService.getUserExercise(mapId) }, {
            // The full bean is posted before its classroom items are wrapped for the list.
            contentData.postValue(it)
            // An empty classroomItem list yields isEmpty true.
            val uiState = ListDataUiState<GetUserExerciseResponseBean.ClassroomItem>(
                isSuccess = true,
                isRefresh = true,
                isEmpty = it.classroomItem.isEmpty(),
                hasMore = false,
                listData = it.classroomItem
            )
            assessData.postValue(uiState)
        })
    }
}
