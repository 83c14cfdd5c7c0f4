/*
 * Binds ranked result entries into header rows: a circular avatar, the name and the classroom
 * score. Colours depend on the row's position, not on the score, so the adapter assumes its list
 * is already sorted by rank.
 */
package com.data.lanque.ui.class_practice

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.data.lanque.R
import com.data.lanque.data.bean.response.GetResultListResponseBean
import com.data.lanque.util.GlideUtils
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

class ClassPracticeHeaderAdapter :
    CommonBaseAdapter<GetResultListResponseBean.GetResultListResponseBeanItem>(
        R.layout.class_header_item) {
    override fun convert(holder: CommonViewHolder, item: GetResultListResponseBean.GetResultListResponseBeanItem) {
        val icon = holder.getView<ImageView>(R.id.class_header_icon)
        // The icon is loaded as a circle into the row's image view; a reused view gets the new
        // item's icon request.
        GlideUtils.loadCircleImage(context, item.icon, icon)
        holder.setText(R.id.class_header_name, item.name)
            .setText(R.id.class_header_score, item.classroomScore)
        // Positions 0, 1 and 2 get gold, silver and copper; for example position 4 falls to the
        // else branch and gets text_color_7. The else branch also clears a medal colour left on a
        // recycled row.
        when(holder.adapterPosition) {
            0 -> {
                holder.setTextColor(R.id.class_header_name, ContextCompat.getColor(context, R.color.color_gold))
                    .setTextColor(R.id.class_header_score, ContextCompat.getColor(context, R.color.color_gold))
            }
            1 -> {
                holder.setTextColor(R.id.class_header_name, ContextCompat.getColor(context, R.color.color_silver))
                    .setTextColor(R.id.class_header_score, ContextCompat.getColor(context, R.color.color_silver))
            }
            2 -> {
                holder.setTextColor(R.id.class_header_name, ContextCompat.getColor(context, R.color.color_copper))
                    .setTextColor(R.id.class_header_score, ContextCompat.getColor(context, R.color.color_copper))
            }
            else -> {
                holder.setTextColor(R.id.class_header_name, ContextCompat.getColor(context, R.color.text_color_7))
                    .setTextColor(R.id.class_header_score, ContextCompat.getColor(context, R.color.text_color_7))
            }
        }
    }

}
