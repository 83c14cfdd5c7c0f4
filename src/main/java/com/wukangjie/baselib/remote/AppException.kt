/*
 * An error code with a message. The Throwable constructor maps any cause to ERROR_NETWORK with one
 * fixed message.
 */
package com.wukangjie.baselib.remote

class AppException(val errCode: Int, val errorMsg: String) : Exception(errorMsg) {
    constructor(e: Throwable) : this(ERROR_NETWORK, "网络连接失败，请稍后再试")

    companion object {
        const val ERROR_NETWORK = -1
    }
}
