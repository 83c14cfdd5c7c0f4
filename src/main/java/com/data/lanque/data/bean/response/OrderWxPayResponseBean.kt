package com.data.lanque.data.bean.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 *    desc   : 微信支付返回
 */

@Parcelize
data class OrderWxPayResponseBean(
    @SerializedName("prepay_id")
    val prepayId: String = ""
) : Parcelable
