/*
 * Binds a purchased-course item to the study_course_item row: title, finished and total hours, a
 * progress bar, a countdown label and a cover image with rounded right corners. The item's
 * leftMinuteTime, which StudyCourseFragment's timer keeps updating, decides whether the countdown
 * shows and sets the text and colour of the state label.
 */
package com.data.lanque.ui.main.study.child

import android.os.Build
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.data.lanque.R
import com.data.lanque.data.bean.response.GetUserPurCoursesResponseBean
import com.data.lanque.util.DensityUtils
import com.data.lanque.util.GlideUtils
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class StudyCourseAdapter :
    CommonBaseAdapter<GetUserPurCoursesResponseBean.ListBean>(R.layout.study_course_item) {
    override fun convert(holder: CommonViewHolder, item: GetUserPurCoursesResponseBean.ListBean) {
        holder.setText(R.id.study_title, item.title)
            .setText(R.id.study_count, "${item.finishHour}/${item.totalHour}课时")
            .setText(R.id.study_time, "距上课${item.leftMinuteTime}分钟")
            .setGone(R.id.study_time, item.leftMinuteTime >15 || item.leftMinuteTime <0)
            .setText(R.id.study_state,if(item.leftMinuteTime >15) "等待上课" else "开始上课")
            .setTextColor(R.id.study_state,ContextCompat.getColor(context,if(item.leftMinuteTime >15) R.color.text_color_6 else R.color.theme_color))
        // totalHour and finishHour are strings that must hold integers for Integer.parseInt to
        // succeed; finishHour becomes the progress out of this maximum.
        holder.getView<ProgressBar>(R.id.study_progress).max = Integer.parseInt(item.totalHour)
        // setProgress(int, boolean) with animation turned off needs API 24 (N); older versions use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.getView<ProgressBar>(R.id.study_progress)
                .setProgress(Integer.parseInt(item.finishHour), false)
            holder.getView<ProgressBar>(R.id.study_progress).isIndeterminate = false
        } else {
            holder.getView<ProgressBar>(R.id.study_progress)
                .setProgress(Integer.parseInt(item.finishHour))
        }
        holder.getView<ImageView>(R.id.study_image).run {
            // The tag remembers which cover URL this recycled ImageView last loaded, so the
            // per-second row refreshes do not reload an unchanged image.
            if (tag != item.coverIcon) {
                tag=item.coverIcon
                Glide.with(this@StudyCourseAdapter.context).load(item.coverIcon)
                    .apply(
                        GlideUtils.initOptions(
                            RoundedCornersTransformation(
                                DensityUtils.dip2px(this@StudyCourseAdapter.context, 6f).toInt(),
                                0,
                                RoundedCornersTransformation.CornerType.RIGHT
                            )
                        )
                    )
                    .into(this)
            }
        }
    }
}
