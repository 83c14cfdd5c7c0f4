/*
 * Server answer envelope; isSuccess checks only that code equals SUCCESS.
 */
package com.wukangjie.baselib.model

data class BaseResponse<T>(val code: Int, val msg: String, val data: T) {
    fun isSuccess() = code == SUCCESS

    companion object {
        const val SUCCESS = 200
    }
}
