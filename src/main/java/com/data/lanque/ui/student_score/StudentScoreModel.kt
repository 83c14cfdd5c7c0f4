/*
 * Fetches one student's score through ApiService and posts the response into data, which
 * StudentScoreFragment observes.
 */
package com.data.lanque.ui.student_score

import androidx.lifecycle.MutableLiveData

import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.GetStudentScoreResponseBean
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class StudentScoreModel(private val apiService: ApiService) : BaseViewModel() {
    val data = MutableLiveData<GetStudentScoreResponseBean>()
    fun getStudentScore(mapId: String, userUid: String) {
        // request gets the API call and a callback for its result. postValue can be called from
        // any thread, and observers receive the value on the main thread.
        request({ apiService.getStudentScore(mapId, userUid) }, { data.postValue(it) })
    }
}
