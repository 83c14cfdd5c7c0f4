/*
 * Holds a JSON array of result rows: icon, name and the classroom_score field, each an empty
 * string when the JSON leaves it out.
 */
package com.data.lanque.data.bean.response

import com.google.gson.annotations.SerializedName

class GetResultListResponseBean : ArrayList<GetResultListResponseBean.GetResultListResponseBeanItem>() {
    data class GetResultListResponseBeanItem(
        val icon: String = "",
        val name: String = "",
        @SerializedName("classroom_score")
        val classroomScore: String = ""
    )
}
