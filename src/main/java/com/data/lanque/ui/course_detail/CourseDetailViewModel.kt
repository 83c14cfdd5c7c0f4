/*
 * Loads one course detail through ApiService and exposes it as LiveData that CourseDetailFragment
 * observes.
 */
package com.data.lanque.ui.course_detail

import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.GetCourseDetailResponseBean
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class CourseDetailViewModel(private val apiService: ApiService) :
    BaseViewModel() {

    var data: MutableLiveData<GetCourseDetailResponseBean> = MutableLiveData()

    fun getDetail(courseId: String) {
        request(
            { apiService.getCourseDetail(courseId) },
            {
                // postValue delivers on the main thread; rapid successive posts may leave
                // observers with only the last.
                data.postValue(it)
            }
        )
    }
}
