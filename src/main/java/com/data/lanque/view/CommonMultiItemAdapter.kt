/*
 * Base for list adapters that choose each row's layout by its MultiItemEntity type, bound through
 * CommonViewHolder, with load-more.
 */
package com.data.lanque.view

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule

abstract class CommonMultiItemAdapter<T : MultiItemEntity> :
    BaseMultiItemQuickAdapter<T, CommonViewHolder>(), LoadMoreModule
