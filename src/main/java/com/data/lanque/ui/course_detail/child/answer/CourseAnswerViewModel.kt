package com.data.lanque.ui.course_detail.child.answer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.GetExamListResponseBean
import com.data.lanque.data.bean.state.ListDataUiState
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class CourseAnswerViewModel(private val apiService: ApiService) : BaseViewModel() {
    val uiState = MutableLiveData<ListDataUiState<GetExamListResponseBean.ListBean>>()
    private val submitState = MutableLiveData<Boolean>()
    private var groupId = ""

    /** True once every question is answered: the list then shows right and wrong answers. */
    fun isSubmit(): LiveData<Boolean> = submitState

    fun getFirstData(courseId: String) {
        groupId = courseId
        request({ apiService.getExamList(courseId) }, {
            // The mode is set before the list arrives, so the rows are bound in that mode.
            submitState.postValue(it.isSubmit == "1")
            uiState.postValue(
                ListDataUiState(isSuccess = true, isRefresh = true, isEmpty = it.list.isEmpty(), listData = it.list)
            )
        }, {
            uiState.postValue(ListDataUiState(isSuccess = false, isRefresh = true, errMessage = it.errorMsg))
        })
    }

    /** Saves one choice, then reloads the questions with the saved answers. */
    fun saveAnswer(answerId: String, questionId: String) {
        request({ apiService.saveAnswer(answerId, questionId) }, { getFirstData(groupId) })
    }
}
