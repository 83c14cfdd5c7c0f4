/*
 * Binds each TeacherBean to a mine_teacher_item row. The title and count fill two text views, and
 * the color string tints the CustomRoomView icon.
 */
package com.data.lanque.ui.mine_teacher

import com.data.lanque.R
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

class MineTeacherAdapter : CommonBaseAdapter<TeacherBean>(R.layout.mine_teacher_item) {
    override fun convert(holder: CommonViewHolder, item: TeacherBean) {
        holder.setText(R.id.teacher_item_title, item.title)
            .setText(R.id.teacher_item_count, item.count)
        val icon = holder.getView<CustomRoomView>(R.id.teacher_item_icon)
        // This parses the string during binding, so an invalid color throws while the row binds.
        icon.setColor(item.color)
    }
}
