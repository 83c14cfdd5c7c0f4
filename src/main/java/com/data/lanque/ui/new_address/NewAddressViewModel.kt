/*
 * Loads area data, saves addresses and deletes addresses through ApiService for a screen that
 * observes the three LiveData fields. Each method passes its call to the base class's request
 * helper and posts the outcome to its matching field.
 */
package com.data.lanque.ui.new_address

import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.bean.response.GetAreaDataResponseBean
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class NewAddressViewModel(private val apiService: ApiService) : BaseViewModel() {

    val areaDataState = MutableLiveData<List<GetAreaDataResponseBean>>()
    /**
     * Gets true when a save succeeds and false when it fails.
     */
    val saveState = MutableLiveData<Boolean>()
    /**
     * Gets only true, because the delete error callback is empty, so observers see nothing when a
     * delete fails.
     */
    val deleteState = MutableLiveData<Boolean>()

    fun getAreaData() {
        request({ apiService.getAreaData() }, {
            areaDataState.postValue(it)
        }, {})
    }

    /**
     * addressId and default are null unless given, and both go to apiService.saveAddress
     * unchanged.
     */
    fun saveAddress(
        name: String,
        mobile: String,
        region: String,
        address: String,
        addressId: String? = null,
        default: Int? = null
    ) {
        request(
            { apiService.saveAddress(name, mobile, region, address, addressId, default) },
            { saveState.postValue(true) },
            { saveState.postValue(false) },
            true
        )
    }

    fun deleteAddress(addressId: String) {
        request({ apiService.deleteAddress(addressId) }, {
            deleteState.postValue(true)
        }, {})
    }

}
