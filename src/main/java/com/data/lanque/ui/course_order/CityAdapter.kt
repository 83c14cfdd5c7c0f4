/*
 * Shows a list of cities as rounded chips, each labelled with its city name. The chip at the
 * adapter position equal to selPosition gets the selected fill, stroke and text colours.
 * selPosition is a plain var, so the caller must refresh the list after changing it.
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

/**
 * A value that matches no adapter position, such as -1, leaves every chip unselected.
 */
class CityAdapter(var selPosition:Int) :
    CommonBaseAdapter<GetCourseSchoolDataResponseBeanItem>(R.layout.course_city_item) {

    override fun convert(holder: CommonViewHolder, item: GetCourseSchoolDataResponseBeanItem) {
        val textView = holder.getView<TextView>(R.id.city_tv)
        textView.text = item.city

        // A new background is built on each bind, with a 20dp corner radius and a 1dp stroke.
        // Unselected chips use color_e for both fill and stroke, so their border blends into the
        // fill.
        val cityDrawable = DrawableCreator.Builder()
            .setCornersRadius(DensityUtils.dip2px(context, 20f).toFloat())
            .setSolidColor(ContextCompat.getColor(context,  if (selPosition==holder.adapterPosition) R.color.school_solid_sel_color else R.color.color_e))
            .setStrokeColor(ContextCompat.getColor(context, if (selPosition==holder.adapterPosition) R.color.school_corner_sel_color else R.color.color_e))
            .setStrokeWidth(DensityUtils.dip2px(context, 1f).toFloat())

        textView.background = cityDrawable.build()
        textView.setTextColor(ContextCompat.getColor(context, if (selPosition==holder.adapterPosition) R.color.school_text_sel_color else R.color.text_color_2))
    }
}
