/*
 * Gson model of a course detail page. Every field but type is a string defaulting to empty, and
 * type stays null when absent.
 */
package com.data.lanque.data.bean.response

import com.google.gson.annotations.SerializedName

data class GetCourseDetailResponseBean(
    val title: String = "",
    @SerializedName("cover_icon")
    val coverIcon: String = "",
    val desc: String = "",
    val price: String = "",
    @SerializedName("sign_count")
    val signCount: String = "",
    val type: Int? = null
)
