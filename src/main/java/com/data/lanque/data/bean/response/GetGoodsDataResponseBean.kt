/*
 * Gson model of a goods list. Each item has id, title, price, discount and cover image as strings,
 * empty when missing.
 */
package com.data.lanque.data.bean.response

import com.google.gson.annotations.SerializedName

data class GetGoodsDataResponseBean(
    val list: List<ListBean> = emptyList()
) {
    data class ListBean(
        @SerializedName("goods_id")
        val goodsId: String = "",
        val title: String = "",
        val price: String = "",
        val discount: String = "",
        @SerializedName("cover_icon")
        val coverIcon: String = ""
    )
}
