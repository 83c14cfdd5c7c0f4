/*
 * Binds one lecture class row with a title built from school, city, class, weekday and time, and
 * with finished and total hours shown as text and as a progress bar. It also shows a countdown and
 * start state taken from leftMinuteTime, and a cover image rounded on its right corners.
 */
package com.data.lanque.ui.teacher_live

import android.os.Build
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.data.lanque.R
import com.data.lanque.data.bean.response.GetLecClassResponseBean.GetLecClassBean
import com.data.lanque.util.DateUtils
import com.data.lanque.util.DensityUtils
import com.data.lanque.util.GlideUtils
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class TeacherLiveAdapter : CommonBaseAdapter<GetLecClassBean>(R.layout.teacher_live_item) {

    override fun convert(holder: CommonViewHolder, item: GetLecClassBean) {
        // A class more than 15 minutes away hides the countdown and shows the waiting label in the
        // muted colour. At 15 minutes or fewer it shows the countdown and the start label in the
        // theme colour, so 16 waits and 15 starts.
        holder.setText(
            R.id.study_title, "${item.school} · ${item.city}\n${item.classX}(${
                DateUtils.formatDashToWeek(item.date)
            }${item.time})"
        ).setText(R.id.study_count, item.finishHour + "/" + item.totalHour + "课时")
            .setText(
                R.id.study_time,
                "距上课" + item.leftMinuteTime + "分钟"
            ).setGone(R.id.study_time, item.leftMinuteTime > 15)
            .setText(
                R.id.study_state,
                if (item.leftMinuteTime > 15) "等待上课" else "开始上课"
            ).setTextColor(
                R.id.study_state,
                ContextCompat.getColor(
                    context,
                    if (item.leftMinuteTime > 15) R.color.text_color_6 else R.color.theme_color
                )
            )


        val progressBar = holder.getView<ProgressBar>(R.id.study_progress)
        // The hour strings are parsed with toInt, so a value that is not a whole number throws.
        progressBar.max = item.totalHour.toInt()
        // The animated setProgress overload exists only from API 24, so older versions set
        // progress directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(item.finishHour.toInt(), true)
            progressBar.isIndeterminate = false
        } else {
            progressBar.progress = item.finishHour.toInt()
        }

        val imageView = holder.getView<ImageView>(R.id.study_image)
        // The tag holds the cover URL last loaded into this recycled view, so the frequent row
        // rebinds skip Glide when the cover has not changed.
        if(imageView.tag!=item.coverIcon){
            imageView.tag=item.coverIcon
            // The radius is 6dp converted to pixels, with no margin, and is applied to the right
            // corners only.
            Glide.with(context).load(item.coverIcon).apply(
                GlideUtils.initOptions(
                    RoundedCornersTransformation(
                        DensityUtils.dip2px(
                            context,
                            6f
                        ).toInt(), 0, RoundedCornersTransformation.CornerType.RIGHT
                    )
                )
            ).into(imageView)
        }
    }
}
