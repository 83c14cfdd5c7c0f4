package com.data.lanque.ui.main.course.child

import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.GetCourseDataResponseBean
import com.data.lanque.data.bean.state.ListDataUiState
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class CourseChildViewModel(private val apiService: ApiService) : BaseViewModel() {

    private var page = 0

    var uiState = MutableLiveData<ListDataUiState<GetCourseDataResponseBean>>()

    fun getData(isRefresh: Boolean, type: Int) {
        if (isRefresh) {
            page = 0
        }
        val pageSize = 20
        request(
            {
                // Pre-increment, so the first request after a refresh asks for page 1. The page
                // size here must stay equal to pageSize.
                apiService.getCourseData(++page, pageSize, type)
            },
            {
                // A full page of pageSize items is taken to mean more may follow.
                uiState.postValue(
                    ListDataUiState(
                        true,
                        isRefresh,
                        it.isEmpty(),
                        it.size >= pageSize,
                        it
                    )
                )
            },
            {
                // Failure posts an empty list with the error message.
                uiState.postValue(
                    ListDataUiState(
                        false,
                        isRefresh,
                        false,
                        false,
                        arrayListOf(),
                        it.errorMsg
                    )
                )
                // A failed load-more page is asked for again by the next load.
                if (!isRefresh) page--
            })
    }


}
