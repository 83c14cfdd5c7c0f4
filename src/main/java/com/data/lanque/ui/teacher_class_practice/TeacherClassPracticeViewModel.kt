/*
 * Fetches the students of one lecture class through ApiService and publishes them on data as one
 * complete list, so observers treat every result as a fresh refresh with nothing more to load.
 */
package com.data.lanque.ui.teacher_class_practice

import androidx.lifecycle.MutableLiveData

import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.GetLecStudentResponseBean
import com.data.lanque.data.bean.state.ListDataUiState
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class TeacherClassPracticeViewModel(private val apiService: ApiService) : BaseViewModel() {

    val data = MutableLiveData<ListDataUiState<GetLecStudentResponseBean.GetLecStudentResponseBeanItem>>()


    fun getLecStudent(classId: String) {
        request({
            apiService.getLecStudent(classId)
        }, {
            // The whole list arrives in a single call, so isRefresh is always true and hasMore
            // always false, while isEmpty follows the returned list.
            val uiState = ListDataUiState(
                isSuccess = true,
                isRefresh = true,
                isEmpty = it.isEmpty(),
                hasMore = false,
                listData = it
            )
            data.postValue(uiState)
        })
    }

}
