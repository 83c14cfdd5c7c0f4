/*
 * Drives phone login through two chained requests. Asking for a code reports success or failure
 * through verifyCodeState. Logging in saves the returned uid and then fetches the profile.
 * loginState becomes true only after the profile fields are copied into SpSetting, and a failure
 * in either request posts false.
 */
package com.data.lanque.ui.phone_login

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.SpSetting
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class PhoneLoginViewModel(private val apiService: ApiService) : BaseViewModel() {

    /**
     * Holds true once the code request succeeds and false when it fails, with postValue so it can
     * be set from any thread.
     */
    var verifyCodeState = MutableLiveData<Boolean>()
    var loginState = MutableLiveData<Boolean>()


    fun getPhoneCode(phone: String) {
        request({ apiService.verifyCode(phone) },
            {
                verifyCodeState.postValue(true)
            },
            {
                verifyCodeState.postValue(false)
            }
        )
    }

    fun phoneLogin(phone: String, code: String) {
        request(
            { apiService.userLogin(phone, code) },
            {
                val uid = it.uid
                SpSetting.uid = uid
                // The uid is stored before the profile fetch, so it stays saved even if that fetch
                // fails.
                getUserData(uid)
            },
            {
                loginState.postValue(false)
            },
            true
        )
    }

    private fun getUserData(uid: String) {
        // An empty uid skips the profile request, and loginState then receives no value for this
        // attempt.
        if (!TextUtils.isEmpty(uid)) {
            // The user data request is sent with an empty uid argument
            request({ apiService.getUserData("") },
                {
                    SpSetting.avatar = it.icon
                    SpSetting.name = it.name
                    SpSetting.coin = it.coin
                    SpSetting.phone = it.phone
                    // Set last, so observers that react to true can already read every profile
                    // field from SpSetting.
                    loginState.postValue(true)
                },
                {
                    loginState.postValue(false)
                },
                true
            )
        }
    }
}
