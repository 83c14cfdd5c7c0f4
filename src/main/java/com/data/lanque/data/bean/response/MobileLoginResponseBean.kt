/*
 * Gson model of a phone login reply, holding only the uid.
 */
package com.data.lanque.data.bean.response

data class MobileLoginResponseBean(
    val uid: String = ""
)
