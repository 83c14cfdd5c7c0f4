package com.data.lanque.data.bean.response

/**
 * Gson model of the user profile: icon, name, coin balance and phone.
 */
data class GetUserDataResponseBean(
    val icon: String = "",
    val name: String = "",
    val coin: String = "",
    val phone: String = ""
)
