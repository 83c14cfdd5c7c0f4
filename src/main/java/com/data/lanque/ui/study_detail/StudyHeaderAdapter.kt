/*
 * Binds one survey item per row: its name, a value line and a circular progress ring. The ring's
 * colors are chosen by the row position.
 */
package com.data.lanque.ui.study_detail

import android.graphics.Color
import com.data.lanque.R
import com.data.lanque.data.bean.response.GetUserSurveyBean
import com.data.lanque.view.CircleProgress
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder
import com.wukangjie.baselib.ext.otherwise
import com.wukangjie.baselib.ext.yes

class StudyHeaderAdapter : CommonBaseAdapter<GetUserSurveyBean.ItemArr>(R.layout.study_header_item) {
    override fun convert(holder: CommonViewHolder, item: GetUserSurveyBean.ItemArr) {
        // Items named "班级" show the done count followed by a fixed suffix. Every other item shows
        // done/valX, so done 3 and valX 10 give "3/10".
        holder.setText(R.id.study_header_title, item.name).setText(R.id.study_header_value, (item.name == "班级").yes {
            "${item.done}名同学"
        }.otherwise {"${item.done}/${item.valX}"})
        val progressBar = holder.getView<CircleProgress>(R.id.study_header_progress)
        // Only positions 0 to 5 get a gradient here. Later rows keep whatever colors the reused
        // view already holds.
        when (holder.adapterPosition){
            0 -> progressBar.gradientColors = intArrayOf(Color.parseColor("#7CB5C7"), Color.parseColor("#7CB5C7"))
            1 -> progressBar.gradientColors = intArrayOf(Color.parseColor("#6DD400"), Color.parseColor("#6DD400"))
            2 -> progressBar.gradientColors = intArrayOf(Color.parseColor("#FF8B8C"), Color.parseColor("#FF8B8C"))
            3 -> progressBar.gradientColors = intArrayOf(Color.parseColor("#32C5FF"), Color.parseColor("#32C5FF"))
            4 -> progressBar.gradientColors = intArrayOf(Color.parseColor("#5A7FFF"), Color.parseColor("#5A7FFF"))
            5 -> progressBar.gradientColors = intArrayOf(Color.parseColor("#14D2B8"), Color.parseColor("#14D2B8"))
        }
        // The ring fills in the proportion done/valX, so 3 of 10 fills it 30%.
        progressBar.maxValue = item.valX.toFloat()
        progressBar.value = item.done.toFloat()
    }
}
