/*
 * Gson model of one payment option: display name, icon and mode_id, all strings.
 */
package com.data.lanque.data.bean.response

import com.google.gson.annotations.SerializedName

data class GetPayMethodResponseBean(
    val name: String = "",
    val icon: String = "",
    @SerializedName("mode_id")
    val modeId: String = ""
)
