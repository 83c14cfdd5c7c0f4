/*
 * Binds catalog Children entries into a two-type list: type 0 rows are sticky section headers and
 * type 1 rows are lessons. A lesson row builds its time label from leftMinuteTime and the
 * StudyType it was given. It also shows a state label mapped from courseType and a clock icon
 * whose visibility depends on the same minute count.
 */
package com.data.lanque.ui.study_detail.catalog

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import com.data.lanque.R
import com.data.lanque.data.bean.response.GetUserCatalogBean.GetUserCatalogBeanItem.Children
import com.data.lanque.ui.study_detail.StudyType
import com.data.lanque.view.CommonMultiItemAdapter
import com.data.lanque.view.CommonViewHolder
import com.jay.widget.StickyHeaders

class StudyCatalogAdapter(val type: StudyType, private val courseType: String) :
    CommonMultiItemAdapter<Children>(), StickyHeaders {

    /**
     * Codes 0 and 1 must match the itemType values that isStickyHeader and convert branch on.
     */
    init {
        addItemType(0, R.layout.course_catalog_header)
        addItemType(1, R.layout.study_catalog_item)
    }

    /**
     * The size check stops positions at or past data.size, which are never sticky, from reaching
     * getItem.
     */
    override fun isStickyHeader(position: Int): Boolean {
        return position < data.size && getItem(position).itemType == 0
    }

    override fun convert(holder: CommonViewHolder, item: Children) {
        if (item.itemType == 0) {
            holder.setText(R.id.catalog_header, item.title)
        } else {
            val timeBuilder = SpannableStringBuilder()
            // For students, a negative leftMinuteTime shows the replay label in the theme colour,
            // and 0 to 14 shows the red watch-live label. 15 or more shows the duration, so -3
            // gives replay, 10 gives live and 30 gives the duration.
            if (type == StudyType.STUDENT) {
                if (item.leftMinuteTime < 0) {
                    timeBuilder.append(
                        "回放",
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_color)),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else if (item.leftMinuteTime < 15) {
                    timeBuilder.append(
                        "观看直播",
                        ForegroundColorSpan(Color.parseColor("#FF1953")),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else {
                    timeBuilder.append(item.duration)
                }
            } else {
                // Other types use the same thresholds, but in the 0 to 14 range a plain note that
                // streaming may start 15 minutes early comes before the red start-live label.
                if (item.leftMinuteTime < 0) {
                    timeBuilder.append(
                        "回放",
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_color)),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                } else if (item.leftMinuteTime < 15) {
                    timeBuilder.append("（可提前15分钟开播）")
                        .append(
                            "开始直播",
                            ForegroundColorSpan(Color.parseColor("#FF1953")),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                } else {
                    timeBuilder.append(item.duration)
                }
            }

            holder.setText(R.id.catalog_title, item.title)
                .setText(R.id.catalog_duration, timeBuilder)
                .setText(
                    R.id.catalog_state,
                    when (courseType) {
                        "1" -> "直播"
                        "2" -> "录播"
                        "3" -> "线下"
                        else -> ""
                    }
                )
                .setVisible(R.id.catalog_clock, item.leftMinuteTime > 15)
        }
    }
}
