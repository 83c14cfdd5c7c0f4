/*
 * Binds city entries into the shared picker row, marking only the row whose adapter position
 * equals selectedPosition; with the default -1 every row starts unmarked.
 */
package com.data.lanque.lljjcoder.style.cityjd

import androidx.core.content.ContextCompat
import com.data.lanque.R
import com.data.lanque.data.bean.response.GetAreaDataResponseBean
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

class CityAdapter(var selectedPosition: Int = -1) :
    CommonBaseAdapter<GetAreaDataResponseBean.Son>(R.layout.pop_jdcitypicker_item) {

    override fun convert(holder: CommonViewHolder, item: GetAreaDataResponseBean.Son) {
        // Both the colour and the check image come from one comparison, so a recycled row is
        // always reset.
        holder.setText(R.id.name, item.areaName)
            .setTextColor(R.id.name, ContextCompat.getColor(
                context,
                if (selectedPosition == holder.adapterPosition) R.color.theme_color
                else R.color.text_color_3))
            .setGone(R.id.selectImg, selectedPosition != holder.adapterPosition)
    }

}
