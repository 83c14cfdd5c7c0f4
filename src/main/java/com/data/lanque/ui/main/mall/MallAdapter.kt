/*
 * Binds each goods entry to a card in a two-column grid. Each card shows the title, the price
 * after a ¥ sign, an optional discount label and a cover image loaded through GlideUtils. The
 * card's margins are then set from its adapter position, so the two columns get different side
 * gaps and only the first row gets a top gap.
 */
package com.data.lanque.ui.main.mall

import android.widget.ImageView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.data.lanque.R
import com.data.lanque.data.bean.response.GetGoodsDataResponseBean
import com.data.lanque.util.DensityUtils
import com.data.lanque.util.GlideUtils
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

class MallAdapter:CommonBaseAdapter<GetGoodsDataResponseBean.ListBean>(R.layout.course_child_item) {

    override fun convert(holder: CommonViewHolder, item: GetGoodsDataResponseBean.ListBean) {

        holder.setText(R.id.course_child_title,item.title)
            .setText(R.id.course_child_price,"¥"+item.price)
            .setText(R.id.course_child_num,if (item.discount=="免费") item.discount else item.discount+"折")
            .setVisible(R.id.course_child_num,!item.discount.isBlank())

        val imageView = holder.getView<ImageView>(R.id.course_child_icon)

        GlideUtils.loadImage(context,item.coverIcon,imageView)

        val layoutParams = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams

        // Two-column grid: odd positions sit on one side, even on the other
        if (holder.adapterPosition%2==1){
            layoutParams.leftMargin = DensityUtils.dip2px(context, 14F).toInt()
            layoutParams.rightMargin = DensityUtils.dip2px(context, 5F).toInt()
        }else{
            layoutParams.rightMargin = DensityUtils.dip2px(context, 14F).toInt()
            layoutParams.leftMargin = DensityUtils.dip2px(context, 5F).toInt()
        }
        // Positions 1 and 2 form the first row, because the header view that MallFragment adds
        // takes position 0. Only they get the 10 top value; later rows are spaced only by the
        // bottom value.
        if (holder.adapterPosition==2||holder.adapterPosition==1){
            layoutParams.topMargin = DensityUtils.dip2px(context, 10F).toInt()
        }else{
            layoutParams.topMargin = DensityUtils.dip2px(context, 0F).toInt()
        }
        layoutParams.bottomMargin = DensityUtils.dip2px(context, 10F).toInt()

    }
}
