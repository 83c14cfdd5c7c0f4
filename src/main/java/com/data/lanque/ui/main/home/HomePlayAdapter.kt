/*
 * Binds each course to a row showing its title, its price prefixed with "¥", its sign-up count
 * followed by "人在学", and a cover image loaded into the row's icon view.
 */
package com.data.lanque.ui.main.home

import com.data.lanque.R
import com.data.lanque.data.bean.response.GetCourseDataResponseBean
import com.data.lanque.util.GlideUtils
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

class HomePlayAdapter : CommonBaseAdapter<GetCourseDataResponseBean>(R.layout.home_play_item) {
    override fun convert(holder: CommonViewHolder, item: GetCourseDataResponseBean) {
        holder.setText(R.id.play_title, item.title)
            .setText(R.id.play_money, "¥" + item.price)
            .setText(R.id.play_num, item.signCount.toString() + "人在学")
        GlideUtils.loadImage(context, item.coverIcon, holder.getView(R.id.play_icon))
    }
}
