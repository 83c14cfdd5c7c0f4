/*
 * Fetches the recharge options once through request and publishes the outcome as a ListDataUiState
 * on uiState. Both outcomes are marked as a refresh with no more pages, so the observer replaces
 * its whole list each time.
 */
package com.data.lanque.ui.mine_balance

import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.GetCoinRechargeResponseBean
import com.data.lanque.data.bean.state.ListDataUiState
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class MineBalanceViewModel(val apiService: ApiService) : BaseViewModel() {

    val uiState = MutableLiveData<ListDataUiState<GetCoinRechargeResponseBean.ListBean>>()

    fun getCoinRecharge(){
        request({
            apiService.getCoinRecharge("YOUR_APP_KEY")
        }, {
            // postValue can be called from any thread. A response with zero entries sets isEmpty
            // to true.
            uiState.postValue(
                ListDataUiState(
                    isSuccess = true,
                    isRefresh = true,
                    isEmpty = it.list.isEmpty(),
                    hasMore = false,
                    listData = it.list
                )
            )
        },{
            // On failure an empty list is posted, which replaces any options already shown.
            uiState.postValue(
                ListDataUiState(
                    isSuccess = false,
                    isRefresh = true,
                    listData = arrayListOf()
                )
            )
        }
        )
    }
}
