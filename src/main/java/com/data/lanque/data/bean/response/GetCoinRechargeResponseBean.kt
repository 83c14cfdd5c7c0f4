/*
 * Gson model of the coin recharge options. isSelected is mutable and defaults to false, so the
 * screen can mark one choice.
 */
package com.data.lanque.data.bean.response

import com.google.gson.annotations.SerializedName

data class GetCoinRechargeResponseBean(
    val list: List<ListBean> = emptyList()
) {
    data class ListBean(
        val desc: String = "",
        @SerializedName("cost_price")
        val costPrice: String = "",
        var isSelected: Boolean = false
    )
}
