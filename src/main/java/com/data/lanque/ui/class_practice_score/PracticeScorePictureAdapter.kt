/*
 * Binds a grid of image paths in which the entry "add" is drawn as a plain colored tile. Any other
 * entry is loaded through GlideUtils with corner radius 2, and only those entries show the close
 * button.
 */
package com.data.lanque.ui.class_practice_score

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.data.lanque.R
import com.data.lanque.util.GlideUtils
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

class PracticeScorePictureAdapter :
    CommonBaseAdapter<String>(R.layout.practice_score_picture_item) {
    override fun convert(holder: CommonViewHolder, item: String) {
        val view = holder.getView<ImageView>(R.id.practice_picture_iv)
        if (item == "add") {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f5))

            // Clears any picture left on a recycled view from the previous entry it showed.
            view.setImageDrawable(null)
        } else
            GlideUtils.loadCornerImage(context, item, view, 2)

        holder.setVisible(R.id.practice_picture_close, item != "add")
    }
}
