/*
 * Binds one order to a list row, deriving every label and button state from the order's status
 * string. Status "0" means unpaid, "1" cancelled, and "5" or "6" paid. Any other status value is
 * shown as unpaid.
 */
package com.data.lanque.ui.mine_order

import android.widget.ImageView
import com.data.lanque.R
import com.data.lanque.data.bean.response.GetOrderDataResponseBean
import com.data.lanque.util.DensityUtils
import com.data.lanque.util.GlideUtils
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

/**
 * 我的订单Adapter
 *
 */
class MineOrderAdapter : CommonBaseAdapter<GetOrderDataResponseBean.ListBean>(R.layout.mine_order_item) {

    override fun convert(holder: CommonViewHolder, item: GetOrderDataResponseBean.ListBean) {
        // Worked cases: "5" shows the paid amount, labels the pay button for buying again, hides
        // cancel and labels the delete button for deletion. "0" shows the amount due, keeps cancel
        // visible and labels the delete button for editing the order. "1" hides both pay and
        // cancel.
        holder
            .setText(R.id.order_num, "订单号" + item.orderId)
            .setText(R.id.order_state, when (item.status) {
                "0" -> "未支付"
                "1" -> "取消订单"
                "5",
                "6" -> "支付成功"
                else -> "未支付"
            })
            .setText(R.id.order_count, "共" + item.num + "件商品")
            .setText(R.id.order_money, (if (item.status == "5" || item.status == "6") "已付款: ¥" else "需付款: ¥") + item.totalFee)
            .setText(R.id.order_pay, if (item.status == "5" || item.status == "6") "再次购买" else "立即支付")
            .setGone(R.id.order_cancel, item.status != "0")
            .setText(R.id.order_delete, if (item.status == "0") "修改订单" else "删除订单")
            .setGone(R.id.order_pay, item.status == "1")
            .setText(R.id.order_title, item.title)
            .setText(R.id.order_price, item.price)


        val imageView = holder.getView<ImageView>(R.id.order_logo)
        // A 6dp corner radius is converted to pixels for the current screen density before loading
        // the cover.
        GlideUtils.loadCornerImage(context, item.coverIcon, imageView, DensityUtils.dip2px(context, 6f).toInt())
    }

}
