/*
 * Fetches the user's purchased courses of a given type and publishes them as a ListDataUiState.
 * Each item's leftMinuteTime is set before posting, so the rows show a countdown before the
 * fragment's timer first ticks.
 */
package com.data.lanque.ui.main.study.child

import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.GetUserPurCoursesResponseBean
import com.data.lanque.data.bean.state.ListDataUiState
import com.data.lanque.util.DateUtils
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class StudyCourseViewModel(private val apiService: ApiService
) : BaseViewModel() {

    var uiState = MutableLiveData<ListDataUiState<GetUserPurCoursesResponseBean.ListBean>>()

    fun getPurCourses(isRefresh: Boolean, type: String?){
        request({apiService.getUserPurCourses(type)}){
            it.list.forEach {listBean ->
                listBean.leftMinuteTime = ((DateUtils.formatDashYMDHMSToMillis(listBean.startTime) - System.currentTimeMillis()) / 1000 / 60).toInt()
            }
            // The state always reports a refreshed, single-page list, with isEmpty taken from the
            // returned list.
            val ui = ListDataUiState(isSuccess = true, isRefresh = true, isEmpty = it.list.isEmpty(), hasMore = false, it.list)
            // postValue can be called from any thread and delivers the value on the main thread.
            uiState.postValue(ui)
        }
    }

}
