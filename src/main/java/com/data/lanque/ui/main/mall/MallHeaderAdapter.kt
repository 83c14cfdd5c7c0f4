/*
 * Binds each course category to a header grid cell, loading its icon through
 * GlideUtils.loadCornerImage with 2 and showing its category name. MallFragment fills the list
 * from categoryState and handles taps on the cells.
 */
package com.data.lanque.ui.main.mall

import android.widget.ImageView
import com.data.lanque.R
import com.data.lanque.data.bean.response.GetCourseCategoryResponseBean
import com.data.lanque.util.GlideUtils
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

class MallHeaderAdapter:CommonBaseAdapter<GetCourseCategoryResponseBean.GetCourseCategoryResponseBeanItem>(R.layout.mall_header_item) {

    override fun convert(
        holder: CommonViewHolder,
        item: GetCourseCategoryResponseBean.GetCourseCategoryResponseBeanItem
    ) {

        val imageView = holder.getView<ImageView>(R.id.mall_header_iv)
        GlideUtils.loadCornerImage(context,item.icon,imageView,2)

        holder.setText(R.id.mall_header_tv,item.category)

    }
}
