/*
 * Binds each goods item to a card in a staggered grid, filling in the title, price, discount label
 * and cover image. It then changes the card's layout params in place, picking side margins from
 * the adapter position's parity.
 */
package com.data.lanque.ui.main.home

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.data.lanque.R
import com.data.lanque.data.bean.response.GetGoodsDataResponseBean
import com.data.lanque.util.DensityUtils
import com.data.lanque.util.GlideUtils
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

class HomeMallAdapter : CommonBaseAdapter<GetGoodsDataResponseBean.ListBean>(R.layout.course_child_item) {
    override fun convert(holder: CommonViewHolder, item: GetGoodsDataResponseBean.ListBean) {
        // A discount equal to "免费" is shown as it is, and any other value gets "折" appended, so
        // "8" becomes "8折"; the label is visible only when the discount is not blank.
        holder.setText(R.id.course_child_title, item.title)
            .setText(R.id.course_child_price, "¥" + item.price)
            .setText(R.id.course_child_num, if (item.discount == "免费") item.discount else item.discount + "折")
            .setVisible(R.id.course_child_num, item.discount.isNotBlank())
        GlideUtils.loadImage(context, item.coverIcon, holder.getView(R.id.course_child_icon))
        // 按item位置的奇偶设置瀑布流item的左右及底部间距
        val params = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
        // Position 3 gives 3 % 2 == 1, so it gets a 14dp left and 5dp right margin; position 2
        // takes the else branch with the two sides swapped.
        if (holder.adapterPosition % 2 == 1) {
            params.leftMargin = DensityUtils.dip2px(context, 14f).toInt()
            params.rightMargin = DensityUtils.dip2px(context, 5f).toInt()
        } else {
            params.rightMargin = DensityUtils.dip2px(context, 14f).toInt()
            params.leftMargin = DensityUtils.dip2px(context, 5f).toInt()
        }
        params.bottomMargin = DensityUtils.dip2px(context, 10f).toInt()
    }
}
