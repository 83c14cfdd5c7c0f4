/*
 * Gson model of one course summary: id, title, price, sign count and cover image, all strings that
 * are empty when missing.
 */
package com.data.lanque.data.bean.response

import com.google.gson.annotations.SerializedName

data class GetCourseDataResponseBean(
    @SerializedName("course_id")
    val courseId: String = "",
    val title: String = "",
    val price: String = "",
    @SerializedName("sign_count")
    val signCount: String = "",
    @SerializedName("cover_icon")
    val coverIcon: String = ""
)
