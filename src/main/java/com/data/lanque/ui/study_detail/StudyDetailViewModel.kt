/*
 * Fetches the course detail through request and posts the result to courseState. postValue lets
 * the delivery come from a background thread, and the third callback is empty.
 */
package com.data.lanque.ui.study_detail

import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.GetCourseDetailResponseBean
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class StudyDetailViewModel (private val apiService: ApiService) : BaseViewModel(){
    var courseState = MutableLiveData<GetCourseDetailResponseBean>()

    fun getCourseDetail(courseId:String?){
        request(
            { apiService.getCourseDetail(courseId) },
            {
                courseState.postValue(it)
            },
            { },
            true)
    }
}
