package com.data.lanque.data.bean.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 *
 * @param num Int页码
 * @param page Int每页展示
 */
data class BaseRequestBean(
    @SerializedName("page")
    var page:Int=20,
    var num:Int=0,

):Serializable
