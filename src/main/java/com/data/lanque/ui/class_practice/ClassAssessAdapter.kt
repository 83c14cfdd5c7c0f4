package com.data.lanque.ui.class_practice

import android.graphics.Color
import com.data.lanque.R
import com.data.lanque.data.bean.response.GetUserExerciseResponseBean
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

class ClassAssessAdapter : CommonBaseAdapter<GetUserExerciseResponseBean.ClassroomItem>(
    R.layout.practice_assess_item) {

    override fun convert(holder: CommonViewHolder, item: GetUserExerciseResponseBean.ClassroomItem) {
        holder.setText(R.id.assess_item_title, item.item)
           .setText(R.id.assess_item_value, item.value)
        // The grades 优, 良 and 差 get their own colour; any other value gets the layout's colour
        // back, so a recycled row does not keep the last grade's colour.
        when(item.value) {
            "优" -> {
                holder.setTextColor(R.id.assess_item_value, Color.parseColor("#BC800C"))
            }
            "良" -> {
                holder.setTextColor(R.id.assess_item_value, Color.parseColor("#5AAF00"))
            }
            "差" -> {
                holder.setTextColor(R.id.assess_item_value, Color.parseColor("#FF8B8C"))
            }
            else -> {
                holder.setTextColorRes(R.id.assess_item_value, R.color.text_color_6)
            }
        }
    }

}
