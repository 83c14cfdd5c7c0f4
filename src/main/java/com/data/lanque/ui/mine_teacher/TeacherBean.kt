/*
 * Holds one menu entry: the icon color string, its title and count text.
 */
package com.data.lanque.ui.mine_teacher

data class TeacherBean(
    val color: String,
    val title: String,
    val count: String
)
