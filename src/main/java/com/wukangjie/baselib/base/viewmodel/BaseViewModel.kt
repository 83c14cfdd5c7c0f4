package com.wukangjie.baselib.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wukangjie.baselib.model.BaseResponse
import com.wukangjie.baselib.remote.AppException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel : ViewModel() {
    val loadingState = MutableLiveData<Boolean>()
    val errorState = MutableLiveData<AppException>()

    /**
     * Runs [block] off the main thread and hands its data to [onSuccess] on the main thread. A failure
     * answer or a thrown error goes to [onFailed] and to errorState, which the screen shows.
     */
    fun <T> request(
        block: suspend () -> BaseResponse<T>,
        onSuccess: (T) -> Unit,
        onFailed: (AppException) -> Unit = {},
        needShowLoading: Boolean = false
    ) {
        viewModelScope.launch {
            if (needShowLoading) loadingState.value = true
            val response = runCatching { withContext(Dispatchers.IO) { block() } }
            if (needShowLoading) loadingState.value = false
            response.fold({
                if (it.isSuccess()) onSuccess(it.data) else fail(AppException(it.code, it.msg), onFailed)
            }, {
                fail(AppException(it), onFailed)
            })
        }
    }

    fun <T> request(block: suspend () -> BaseResponse<T>, onSuccess: (T) -> Unit) =
        request(block, onSuccess, {}, false)

    private fun fail(e: AppException, onFailed: (AppException) -> Unit) {
        onFailed(e)
        errorState.value = e
    }
}
