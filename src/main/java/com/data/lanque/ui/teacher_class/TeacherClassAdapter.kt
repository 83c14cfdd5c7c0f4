/*
 * Binds each lecture class record to a list row. The title is school and city, then on a new line
 * the class name with its week-formatted date and time. The row also shows finished out of total
 * hours, a progress bar and a rounded cover image.
 */
package com.data.lanque.ui.teacher_class

import android.os.Build
import android.widget.ImageView
import android.widget.ProgressBar
import com.data.lanque.R
import com.data.lanque.data.bean.response.GetLecClassResponseBean
import com.data.lanque.util.DateUtils
import com.data.lanque.util.GlideUtils
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

class TeacherClassAdapter : CommonBaseAdapter<GetLecClassResponseBean.GetLecClassBean>(R.layout.teacher_class_item) {
    override fun convert(holder: CommonViewHolder, item: GetLecClassResponseBean.GetLecClassBean) {
        holder.setText(
            R.id.study_title,
            "${item.school} · ${item.city}\n${item.classX}(${DateUtils.formatDashToWeek(item.date)}${item.time})"
        ).setText(R.id.study_count, "${item.finishHour}/${item.totalHour}课时")


        holder.getView<ProgressBar>(R.id.study_progress).run {
            // Max is set before progress, so the new value is clamped against this row's total and
            // not a recycled row's old maximum.
            max = item.totalHour.toInt()
            // The animated setProgress(int, boolean) overload exists only from API 24; older
            // devices set the value directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setProgress(item.finishHour.toInt(), true)
                isIndeterminate = false
            } else {
                progress = item.finishHour.toInt()
            }
        }
        GlideUtils.loadCornerImage(context, item.coverIcon, holder.getView<ImageView>(R.id.study_image), 6)
    }
}
