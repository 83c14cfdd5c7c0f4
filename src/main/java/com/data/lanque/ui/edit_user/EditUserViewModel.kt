/*
 * Sends profile edits and avatar uploads to ApiService through BaseViewModel.request, passing a
 * request lambda, a success callback, a failure callback and true. Results come back through
 * LiveData: saveState gets true after a saved profile, and picPath gets the upload result, or null
 * on failure.
 */
package com.data.lanque.ui.edit_user

import androidx.lifecycle.MutableLiveData
import com.data.lanque.data.ApiService
import com.data.lanque.data.SpSetting
import com.wukangjie.baselib.base.viewmodel.BaseViewModel
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class EditUserViewModel(private val apiService: ApiService) : BaseViewModel() {
    val picPath = MutableLiveData<String>()
    val saveState = MutableLiveData<Boolean>()

    fun saveMemData(name: String, avatar: String?) {
        request(
            { apiService.saveUserData(name, avatar) },
            {
                // SpSetting changes only inside the success callback, so a failed save leaves the
                // stored name and icon as they were.
                SpSetting.name = name
                SpSetting.icon = avatar!!
                saveState.postValue(true)
            },
            {},
            true
        )
    }

    fun uploadImage(path: String) {
        val file = File(path)
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("image", file.name, file.asRequestBody("image/jpg".toMediaTypeOrNull()))
            .addFormDataPart("version", "1.0.0")
            .addFormDataPart("uid", SpSetting.uid)
            .build()
        // Only part 0 goes to uploadImage, which is the image part because it was added first.
        request(
            { apiService.uploadImage(body.part(0)) },
            { picPath.postValue(it) },
            { picPath.postValue(null) },
            true
        )
    }
}
