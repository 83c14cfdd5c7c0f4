/*
 * Loads the user's orders in pages of 20 and runs cancel, delete and address-edit requests for
 * single orders. Each action hands the base class's request helper an API call, a success block
 * and, except in editOrder, a failure block, and posts the outcome to a LiveData that the screen
 * observes. The page counter is the only state shared between calls.
 */
package com.data.lanque.ui.mine_order

import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.GetOrderDataResponseBean
import com.data.lanque.data.bean.state.ListDataUiState
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class MineOrderViewModel(private val apiService: ApiService) : BaseViewModel() {

    val uiState = MutableLiveData<ListDataUiState<GetOrderDataResponseBean.ListBean>>()
    val cancelState = MutableLiveData<Boolean>()

    val deleteState = MutableLiveData<Boolean>()
    val saveCartState = MutableLiveData<Boolean>()

    /**
     * Holds the last page number sent, and 0 means none has been sent yet.
     */
    private var page = 0
    fun getOrderData(isRefresh: Boolean,goodsType:Int) {
        if (isRefresh) this.page = 0
        request(
            {
                // The counter goes up before the call, so a refresh sends page 1 and the next
                // load-more sends page 2.
                apiService.getOrderData(goodsType, ++page, 20)
            },
            {
                uiState.postValue(
                    ListDataUiState(
                        isSuccess = true,
                        isRefresh = isRefresh,
                        isEmpty = it.list.isEmpty(),
                        hasMore = it.list.size == 20,
                        it.list
                    )
                )
            }, {
                // A failed load-more page is asked for again by the next load.
                if (!isRefresh) page--
                uiState.postValue(
                    ListDataUiState(
                        isSuccess = false,
                        isRefresh = isRefresh,
                        isEmpty = true,
                        hasMore = false,
                        arrayListOf()
                    )
                )
            }
        )
    }
    /**
     * Success posts true and failure posts false, so observers see every attempt, and deleteOrder
     * does the same.
     */
    fun cancelOrder(orderId:String){
        request(
            {
                apiService.cancelOrder(orderId)
            },{
                cancelState.postValue(true)
            },{
                cancelState.postValue(false)
            }
        )
    }
    fun deleteOrder(orderId:String){
        request(
            {
                apiService.deleteOrder(orderId)
            },{
                deleteState.postValue(true)
            },{
                deleteState.postValue(false)
            }
        )
    }

    fun editOrder(orderId:String,addressId:String){
        // Success does nothing and no failure block is given, so no LiveData reports the result of
        // an edit.
        request(
            {
                apiService.editOrder(orderId,addressId)
            },{}
        )
    }
}
