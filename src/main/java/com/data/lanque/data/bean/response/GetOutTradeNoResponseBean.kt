/*
 * Gson model of a reply carrying one out_trade_no string.
 */
package com.data.lanque.data.bean.response

import com.google.gson.annotations.SerializedName

data class GetOutTradeNoResponseBean(
    @SerializedName("out_trade_no")
    val outTradeNo: String = ""
)
