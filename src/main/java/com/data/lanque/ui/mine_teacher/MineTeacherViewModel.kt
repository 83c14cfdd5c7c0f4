/*
 * Builds a fixed, in-memory list of three teacher menu entries. It publishes the list through
 * liveData as a successful, non-empty refresh with no more pages.
 */
package com.data.lanque.ui.mine_teacher

import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.bean.state.ListDataUiState
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class MineTeacherViewModel : BaseViewModel() {
    var liveData: MutableLiveData<ListDataUiState<TeacherBean>> = MutableLiveData()

    fun getData() {
        val data: MutableList<TeacherBean> = mutableListOf()
        // Order matters because the fragment's click handler maps positions 0 and 2 to screens.
        data.add(TeacherBean("#3f594A", "班级", "线下课程"))
        data.add(TeacherBean("#F4A70A", "课程表", "线下课程"))
        data.add(TeacherBean("#2DB7FE", "直播", "线上一对一"))
        val uiState = ListDataUiState(
            isSuccess = true,
            isRefresh = true,
            isEmpty = false,
            hasMore = false,
            listData = data
        )
        // postValue can be called from any thread and the value is delivered on the main thread.
        liveData.postValue(uiState)
    }
}
