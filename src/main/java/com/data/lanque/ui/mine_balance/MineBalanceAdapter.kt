/*
 * Binds each recharge option into a cell of a two-column staggered grid. It shows the description
 * and price, mirrors the item's isSelected flag onto the cell, and gives the cell margins based on
 * the parity of its position.
 */
package com.data.lanque.ui.mine_balance

import android.widget.LinearLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.data.lanque.R
import com.data.lanque.data.bean.response.GetCoinRechargeResponseBean
import com.data.lanque.util.DensityUtils
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

class MineBalanceAdapter :
    CommonBaseAdapter<GetCoinRechargeResponseBean.ListBean>(R.layout.mine_balance_item) {

    override fun convert(holder: CommonViewHolder, item: GetCoinRechargeResponseBean.ListBean) {
        holder.setText(R.id.balance_item_title, item.desc)
            .setText(R.id.balance_item_count, "¥${item.costPrice}")

        val itemLayout: LinearLayout = holder.getView(R.id.balance_item_ll)
        // The cell's selected state follows the flag that the fragment sets on a tap, so rebinding
        // shows which option is chosen.
        itemLayout.isSelected = item.isSelected
        // This cast only holds while the RecyclerView uses a StaggeredGridLayoutManager; any other
        // layout manager throws here.
        val lp: StaggeredGridLayoutManager.LayoutParams =
            itemLayout.layoutParams as StaggeredGridLayoutManager.LayoutParams
        lp.topMargin = DensityUtils.dip2px(context, 5f).toInt()
        lp.bottomMargin = DensityUtils.dip2px(context, 5f).toInt()
        // Position 2 gets 14dp on the left and 7dp on the right, and position 3 the reverse, so
        // neighbours meet with a 14dp gap.
        if (holder.adapterPosition % 2 == 0) {
            lp.leftMargin = DensityUtils.dip2px(context, 14f).toInt()
            lp.rightMargin = DensityUtils.dip2px(context, 7f).toInt()
        } else {
            lp.leftMargin = DensityUtils.dip2px(context, 7f).toInt()
            lp.rightMargin = DensityUtils.dip2px(context, 14f).toInt()
        }
        // The params are assigned back so the new margins take effect.
        itemLayout.layoutParams = lp

    }
}
