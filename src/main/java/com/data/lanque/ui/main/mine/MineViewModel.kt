/*
 * Fetches the current user's data from ApiService and caches the avatar, name, coin and phone in
 * SpSetting. It then publishes the response through memData for MineFragment to observe.
 */
package com.data.lanque.ui.main.mine

import androidx.lifecycle.MutableLiveData

import com.data.lanque.data.ApiService
import com.data.lanque.data.SpSetting
import com.data.lanque.data.bean.response.GetUserDataResponseBean
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class MineViewModel(private val apiService: ApiService) : BaseViewModel() {
    val memData = MutableLiveData<GetUserDataResponseBean>()

    fun getUserData() {
        request({ apiService.getUserData("") }, {
            // SpSetting is written before posting, so the cache already holds the new values when
            // observers run.
            SpSetting.avatar = it.icon
            SpSetting.name = it.name
            SpSetting.coin = it.coin
            SpSetting.phone = it.phone
            memData.postValue(it)
        })
    }
}
