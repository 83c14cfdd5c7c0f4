package com.data.lanque.data.bean.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 *    desc   : 获取视频参数返回
 */

@Parcelize
data class GetVideoParamsResponseBean(
    @SerializedName("app_id")
    val appId: String = "",
    val uid: String = "",
    val gslb: String = "",
    @SerializedName("channel_id")
    val channelId: String = "",
    val nonce: String = "",
    val timestamp: Int = 0,
    val token: String = ""
) : Parcelable
