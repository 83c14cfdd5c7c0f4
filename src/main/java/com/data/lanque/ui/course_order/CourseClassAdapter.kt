/*
 * Shows a school's classes as rounded chips, each labelled with classX. The chip whose adapter
 * position equals selPosition gets the selected colours. selPosition is a plain var, so the caller
 * must refresh the list after changing it.
 */
package com.data.lanque.ui.course_order

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.data.lanque.R
import com.data.lanque.data.bean.response.GetCourseSchoolDataResponseBean.GetCourseSchoolDataResponseBeanItem
import com.data.lanque.util.DensityUtils
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder
import com.noober.background.drawable.DrawableCreator

class CourseClassAdapter(var selPosition:Int):CommonBaseAdapter<GetCourseSchoolDataResponseBeanItem.SchoolArr.ClassArr>(R.layout.course_class_item) {

    override fun convert(holder: CommonViewHolder, item: GetCourseSchoolDataResponseBeanItem.SchoolArr.ClassArr) {
        val textView = holder.getView<TextView>(R.id.class_tv)
        textView.text = item.classX

        // Built again on each bind with 6dp corners and a 1dp stroke. An unselected chip has a
        // white fill with a color_d border, so it still shows an outline.
        val classDrawable = DrawableCreator.Builder()
            .setCornersRadius(DensityUtils.dip2px(context, 6f).toFloat())
            .setSolidColor(ContextCompat.getColor(context, if (selPosition == holder.adapterPosition) R.color.school_solid_sel_color else R.color.white))
            .setStrokeColor(ContextCompat.getColor(context, if (selPosition == holder.adapterPosition) R.color.school_corner_sel_color else R.color.color_d))
            .setStrokeWidth(DensityUtils.dip2px(context, 1f).toFloat())

        textView.background = classDrawable.build()
        // Uses the same position test as the background, so the text colour and chip style always
        // change together.
        textView.setTextColor(ContextCompat.getColor(context, if(selPosition == holder.adapterPosition) R.color.school_text_sel_color else R.color.text_color_3))

    }
}
