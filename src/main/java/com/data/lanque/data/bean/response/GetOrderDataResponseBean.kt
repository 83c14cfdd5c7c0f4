/*
 * Gson model of a list of orders. Each order has id, status, quantity, total fee, goods details
 * and cover image, all strings defaulting to empty.
 */
package com.data.lanque.data.bean.response

import com.google.gson.annotations.SerializedName

data class GetOrderDataResponseBean(
    val list: List<ListBean> = emptyList()
) {
    data class ListBean(
        @SerializedName("order_id")
        val orderId: String = "",
        var status: String = "",
        val num: String = "",
        @SerializedName("total_fee")
        val totalFee: String = "",
        val title: String = "",
        val price: String = "",
        @SerializedName("cover_icon")
        val coverIcon: String = "",
        @SerializedName("goods_id")
        val goodsId: String = ""
    )
}
