package com.data.lanque.ui.course_detail.child.catalog

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One catalog row: itemType 0 is a section header, 1 a lesson under it.
 */
data class CatalogBean(
    override val itemType: Int,
    val title: String,
    val duration: String,
    val parentId: String,
    val isOnline: String
) : MultiItemEntity
