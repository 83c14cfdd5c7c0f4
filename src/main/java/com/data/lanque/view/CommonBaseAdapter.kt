/*
 * Base for single-layout list adapters that bind rows through CommonViewHolder and take
 * LoadMoreModule's load-more support.
 */
package com.data.lanque.view

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule

abstract class CommonBaseAdapter<T>(@LayoutRes layoutResId: Int) :
    BaseQuickAdapter<T, CommonViewHolder>(layoutResId), LoadMoreModule
