/*
 * Binds course items into two-column grid cards showing title, price, learner count and cover
 * image, then sets each card's margins by its position.
 */
package com.data.lanque.ui.main.course.child

import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager

import com.data.lanque.R
import com.data.lanque.data.bean.response.GetCourseDataResponseBean
import com.data.lanque.util.DensityUtils
import com.data.lanque.util.GlideUtils
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

class CourseChildAdapter :CommonBaseAdapter<GetCourseDataResponseBean>(R.layout.course_child_item){

    override fun convert(holder: CommonViewHolder, item: GetCourseDataResponseBean) {
        holder.setText(R.id.course_child_title,item.title)
            .setText(R.id.course_child_price,"¥${item.price}")
            .setText(R.id.course_child_num,"${item.signCount}人在学")
        val imageView = holder.getView<ImageView>(R.id.course_child_icon)
        GlideUtils.loadImage(context,item.coverIcon,imageView)
        val rootView = holder.itemView
        // The cast relies on a GridLayoutManager, which CourseChildFragment sets for types 2 and
        // 3.
        val layoutParams = rootView.layoutParams as GridLayoutManager.LayoutParams
        // Even positions form the left column with 14dp outside and 5dp toward the middle; e.g.
        // position 3 is in the right column, so it gets right 14dp and left 5dp.
        if(holder.adapterPosition%2==0){
            layoutParams.leftMargin = DensityUtils.dip2px(context,14f).toInt()
            layoutParams.rightMargin=DensityUtils.dip2px(context,5f).toInt()
        }else{
            layoutParams.rightMargin=DensityUtils.dip2px(context,14f).toInt()
            layoutParams.leftMargin=DensityUtils.dip2px(context,5f).toInt()
        }
        // Only the first row (positions 0 and 1) gets a 10dp top gap, while every card gets 10dp
        // below.
        if(holder.adapterPosition==0||holder.adapterPosition==1){
            layoutParams.topMargin=DensityUtils.dip2px(context,10f).toInt()
        }else{
            layoutParams.topMargin=DensityUtils.dip2px(context,0f).toInt()
        }
        layoutParams.bottomMargin=DensityUtils.dip2px(context,10f).toInt()
    }
}
