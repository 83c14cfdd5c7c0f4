/*
 * Binds each school name into a list row and highlights the one row whose adapter position equals
 * selPosition, giving it a white background and the selected text colour. Every other row gets the
 * color_f7 background and text_color_3.
 */
package com.data.lanque.ui.course_order

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.data.lanque.R
import com.data.lanque.data.bean.response.GetCourseSchoolDataResponseBean
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

/**
 * selPosition is mutable, but nothing here rebinds rows when it changes, so the caller must notify
 * the adapter after setting it.
 */
class CourseSchoolAdapter(var selPosition: Int) :
    CommonBaseAdapter<GetCourseSchoolDataResponseBean.GetCourseSchoolDataResponseBeanItem.SchoolArr>(
        R.layout.course_school_item
    ) {

    override fun convert(
        holder: CommonViewHolder,
        item: GetCourseSchoolDataResponseBean.GetCourseSchoolDataResponseBeanItem.SchoolArr
    ) {
        val textView = holder.getView<TextView>(R.id.school_tv)
        textView.text = item.school
        // For example, with selPosition 2 only the row at position 2 turns white. A value outside
        // the list's range leaves every row unhighlighted.
        textView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (selPosition == holder.adapterPosition) R.color.white else R.color.color_f7
            )
        )
        textView.setTextColor(
            ContextCompat.getColor(
                context,
                if (selPosition == holder.adapterPosition) R.color.school_text_sel_color else R.color.text_color_3
            )
        )
    }
}
