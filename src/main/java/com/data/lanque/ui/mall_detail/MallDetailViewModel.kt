/*
 * Loads the detail for one goods id from ApiService and publishes it on uiState for the fragment
 * to observe.
 */
package com.data.lanque.ui.mall_detail

import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.GetGoodsDetailResponseBean
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class MallDetailViewModel(private val apiService: ApiService) : BaseViewModel() {
    val uiState = MutableLiveData<GetGoodsDetailResponseBean>()

    fun getDetail(goodsId: String){
        // postValue can be called from a background thread, and observers receive the value on the
        // main thread.
        request({ apiService.getGoodsDetail(goodsId) }, { uiState.postValue(it) }, {})
    }
}
