/*
 * Binds one payment-method row per item: it sets the name, loads the icon with corner radius 5,
 * and marks the check icon selected only on the row whose adapter position equals position.
 */
package com.data.lanque.ui.course_order

import android.widget.ImageView

import com.data.lanque.R
import com.data.lanque.data.bean.response.GetPayMethodResponseBean
import com.data.lanque.util.GlideUtils
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

class PayAdapter(var position: Int = 0) :
    CommonBaseAdapter<GetPayMethodResponseBean>(R.layout.pay_item) {
    override fun convert(
        holder: CommonViewHolder,
        item: GetPayMethodResponseBean
    ) {
        holder.setText(R.id.pay_name, item.name)
        GlideUtils.loadCornerImage(context, item.icon, holder.getView(R.id.pay_icon), 5)
        holder.getView<ImageView>(R.id.pay_check).isSelected = holder.adapterPosition == position

    }
}
