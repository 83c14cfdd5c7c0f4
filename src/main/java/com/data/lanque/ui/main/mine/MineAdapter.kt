/*
 * Binds each MineBean to a mine_item row, showing its title, its value and an icon unless imgId is
 * -1.
 */
package com.data.lanque.ui.main.mine

import com.data.lanque.R
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

/**
 * description: MineAdapter
 */
class MineAdapter : CommonBaseAdapter<MineBean>(R.layout.mine_item) {

    override fun convert(holder: CommonViewHolder, item: MineBean) {
        holder.setText(R.id.mine_item_item_title, item.title)
            .setGone(R.id.mine_item_item_image, item.imgId == -1)
            .setText(R.id.mine_item_item_value, item.value)

        // -1 marks a row without an icon, so it is never passed as a resource id.
        if (item.imgId != -1) {
            holder.setImageResource(R.id.mine_item_item_image, item.imgId)
        }
    }


}
