/*
 * Binds each student in the list to a teacher_class_practice_item row, showing a circular avatar
 * from item.icon, the name and the classroom score. Name and score are then colored by the row's
 * adapter position: gold, silver and copper for the first three rows and text_color_7 for the
 * rest. The colors follow list order only, since nothing here sorts by score.
 */
package com.data.lanque.ui.teacher_class_practice

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.data.lanque.R
import com.data.lanque.data.bean.response.GetLecStudentResponseBean
import com.data.lanque.util.GlideUtils
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

class TeacherClassPracticeAdapter :
    CommonBaseAdapter<GetLecStudentResponseBean.GetLecStudentResponseBeanItem>(
        R.layout.teacher_class_practice_item
    ) {
    override fun convert(
        holder: CommonViewHolder,
        item: GetLecStudentResponseBean.GetLecStudentResponseBeanItem
    ) {
        val classHeaderIcon = holder.getView<ImageView>(R.id.class_header_icon)
        GlideUtils.loadCircleImage(context, item.icon, classHeaderIcon)
        holder.setText(R.id.class_header_name, item.name)
            .setText(R.id.class_header_score, item.classroomScore)

        // Every branch sets both colors, so a recycled holder never keeps an old color. For
        // example, a view bound gold at position 0 and later rebound at position 7 falls to the
        // else branch and goes back to text_color_7. A position of -1, which a holder has before
        // it is laid out, also lands there.
        if (holder.adapterPosition == 0) {
            holder.setTextColor(
                R.id.class_header_name,
                ContextCompat.getColor(context, R.color.color_gold)
            )
                .setTextColor(
                    R.id.class_header_score,
                    ContextCompat.getColor(context, R.color.color_gold)
                )
        } else if (holder.adapterPosition == 1) {
            holder.setTextColor(
                R.id.class_header_name,
                ContextCompat.getColor(context, R.color.color_silver)
            )
                .setTextColor(
                    R.id.class_header_score,
                    ContextCompat.getColor(context, R.color.color_silver)
                )
        } else if (holder.adapterPosition == 2) {
            holder.setTextColor(
                R.id.class_header_name,
                ContextCompat.getColor(context, R.color.color_copper)
            )
                .setTextColor(
                    R.id.class_header_score,
                    ContextCompat.getColor(context, R.color.color_copper)
                )
        } else {
            holder.setTextColor(
                R.id.class_header_name,
                ContextCompat.getColor(context, R.color.text_color_7)
            )
                .setTextColor(
                    R.id.class_header_score,
                    ContextCompat.getColor(context, R.color.text_color_7)
                )
        }
    }
}
