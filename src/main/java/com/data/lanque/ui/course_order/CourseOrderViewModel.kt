/*
 * Wraps each course-order call on ApiService in BaseViewModel's request helper and publishes the
 * outcome to a LiveData field of its own. These calls cover pay methods, order creation, Alipay
 * and WeChat pay, order query, school data and closing. Screens call a method and then observe the
 * matching field. The methods share no state, so an order id for aliPay, queryOrder or
 * saveCloseData has to be supplied by the caller.
 */
package com.data.lanque.ui.course_order

import androidx.lifecycle.MutableLiveData

import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.CreateOrderResponseBean
import com.data.lanque.data.bean.response.GetCourseSchoolDataResponseBean
import com.data.lanque.data.bean.response.GetPayMethodResponseBean
import com.data.lanque.data.bean.response.OrderWxPayResponseBean
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class CourseOrderViewModel constructor(private val apiService: ApiService) : BaseViewModel() {

    /**
     * Every field is set with postValue, so it can be set from a background thread. If several
     * posts land before the main thread runs, observers see only the last one.
     */
    val payState = MutableLiveData<ArrayList<GetPayMethodResponseBean>>()
    val aliState = MutableLiveData<String>()
    val orderWxState = MutableLiveData<OrderWxPayResponseBean>()
    val orderState = MutableLiveData<CreateOrderResponseBean>()
    val queryState = MutableLiveData<Boolean>()
    val schoolState = MutableLiveData<GetCourseSchoolDataResponseBean>()
    val closeState = MutableLiveData<Boolean>()

    fun orderWxPay(saleId: String) {
        request(
            { apiService.orderWxPay(saleId) },
            { orderWxState.postValue(it) })
    }

    fun saveOrder(
        goodsId: String,
        goodsType: Int,
        fee: String,
        addressId: String? = null,
        classId: String? = null
    ) {

        // ApiService takes fee before goodsType, the reverse of this method's parameter order.
        // When addressId and classId are omitted, they are passed on as null.
        request(
            { apiService.saveOrder(goodsId, fee, goodsType, addressId, classId) },
            { orderState.postValue(it) }
        )
    }

    fun aliPay(orderId: String) {
        request(
            { apiService.orderAliPay(orderId) },
            { aliState.postValue(it) })
    }

    fun getPayMethod() {
        request(
            { apiService.getPayMethod() },
            { payState.postValue(it) })
    }


    fun queryOrder(orderId: String) {
        // The response body is ignored: true is posted whenever the success callback runs, so
        // queryState never carries the order's actual status.
        request(
            { apiService.queryOrder(orderId) },
            { queryState.postValue(true) }
        )
    }

    fun getSchoolData(goodsId: String) {
        // A third callback posts null here, so observers of schoolState must handle a null bean.
        request(
            { apiService.getCourseSchoolData(goodsId) },
            { schoolState.postValue(it) },
            { schoolState.postValue(null) })
    }

    fun saveCloseData(orderId: String) {
        // closeState gets true from the second callback and false from the third. This is the only
        // call here that passes needShowLoading = true.
        request(
            { apiService.saveCloseData(orderId) },
            { closeState.postValue(true) },
            { closeState.postValue(false) },needShowLoading = true
        )
    }
}
