/*
 * Loads a course catalog, records a clock-in and fetches video parameters, each through the base
 * class's request helper with a call lambda, a success lambda and a failure lambda. Observers see
 * results only through the three LiveData fields, set with postValue. The catalog call depends on
 * StudyType, and its grouped response is flattened into one list.
 */
package com.data.lanque.ui.study_detail.catalog

import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.GetUserCatalogBean.GetUserCatalogBeanItem
import com.data.lanque.data.bean.response.GetVideoParamsResponseBean
import com.data.lanque.data.bean.state.ListDataUiState
import com.data.lanque.ui.study_detail.StudyType
import com.data.lanque.util.DateUtils
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class StudyCatalogViewModel(private val apiService: ApiService) : BaseViewModel() {

    val uiState = MutableLiveData<ListDataUiState<GetUserCatalogBeanItem.Children>>()
    val clockState = MutableLiveData<Boolean>()
    val videoState = MutableLiveData<GetVideoParamsResponseBean>()

    /**
     * 获取目录
     */
    fun getUserCatalog(
        courseId:String,
        classId: String,
        type:StudyType,
        isRefresh: Boolean
    ) {
        request(
            {
                //获取目录
                when(type){
                    StudyType.STUDENT -> apiService.getUserCatalog(courseId,classId)
                    StudyType.TEACHER -> apiService.getLecCatalog(courseId,classId)
                }
            },
            {
                val rows=ArrayList<GetUserCatalogBeanItem.Children>()
                // Each group becomes a title-only row with id 0, followed by its children.
                it.forEach { item ->
                    rows.add(GetUserCatalogBeanItem.Children(0,title = item.title))
                    // leftMinuteTime is the minutes from now until startTime, truncated toward
                    // zero: a start 150000 ms ahead gives 150 s, then 2, and a past start gives
                    // zero or less.
                    item.children.forEach { child->
                        child.leftMinuteTime = ((DateUtils.formatDashYMDHMSToMillis(child.startTime)-System.currentTimeMillis()) / 1000 / 60).toInt()
                        rows.add(child)
                    }
                }
                // isEmpty counts header rows too, so it is true only when no groups arrive;
                // hasMore is false because one response holds the whole catalog.
                val listDataUiState = ListDataUiState(
                    isSuccess = true,
                    isRefresh = isRefresh,
                    isEmpty = rows.isEmpty(),
                    hasMore = false,
                    listData = rows
                )
                uiState.postValue(listDataUiState)
            },
            {
                val listDataUiState = ListDataUiState(
                    isSuccess = false,
                    isRefresh = isRefresh,
                    listData = ArrayList<GetUserCatalogBeanItem.Children>(),
                    errMessage = it.errorMsg
                )
                uiState.postValue(listDataUiState)
            }
        )
    }

    /**
     * 打卡
     */
    fun saveClockIn(mapId:String){
        request(
            { apiService.saveClockIn(mapId) },
            {
               // The failure lambda is empty, so a failed clock-in posts nothing.
               clockState.postValue(true)
            },
            { },
            true
        )
    }

    /**
     * 视频参数
     */
    fun getVideoParams(channelId:String){
        request(
            { apiService.getVideoParams(channelId) },
            {
                videoState.postValue(it)
            },
            {
               // Posting null lets observers tell a failed fetch apart.
               videoState.postValue(null)
            },
            true
        )
    }
}
