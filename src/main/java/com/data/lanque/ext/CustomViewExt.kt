/*
 * Pushes one page of list results into a BaseQuickAdapter and ends the matching refresh or
 * load-more animation. isRefresh chooses between replacing the list and appending to it, while
 * isSuccess and hasMore pick which finish call is made.
 */
package com.data.lanque.ext

import com.chad.library.adapter.base.BaseQuickAdapter
import com.data.lanque.R
import com.data.lanque.data.bean.state.ListDataUiState
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wukangjie.baselib.ext.otherwise
import com.wukangjie.baselib.ext.yes

/** 列表加载 **/
fun <T> BaseQuickAdapter<T, *>.loadListData(
    data: ListDataUiState<T>,
    smartRefreshLayout: SmartRefreshLayout? = null
) {
    data.isSuccess.yes {
        if (data.isRefresh) {
            this.setList(data.listData)
            data.isEmpty.yes {
                this.setEmptyView(R.layout.view_empty)
            }
            // The pull animation is stopped only when a layout was passed in, and later pages
            // never touch it.
            smartRefreshLayout?.finishRefresh(true)
        } else {
            this.addData(data.listData)
        }
        data.hasMore.yes {
            this.loadMoreModule.loadMoreComplete()
        }.otherwise {
            if (data.isRefresh) {
                // Passing true hides the end footer, so a single short first page shows no "no
                // more" row.
                this.loadMoreModule.loadMoreEnd(true)
            } else {
                this.loadMoreModule.loadMoreEnd()
            }
        }
    }.otherwise {
        if (data.isRefresh) {
            this.setEmptyView(R.layout.view_empty)
            smartRefreshLayout?.finishRefresh(false)
        } else {
            // A failed later page keeps the items already shown and only marks load-more as
            // failed.
            this.loadMoreModule.loadMoreFail()
        }
    }
}

/**
 * The extension compiles to the same JVM signature, so this function needs its own JVM name.
 */
@JvmName("loadListDataOf")
fun <T> loadListData(
    adapter: BaseQuickAdapter<T, *>,
    data: ListDataUiState<T>,
    smartRefreshLayout: SmartRefreshLayout? = null
) = adapter.loadListData(data, smartRefreshLayout)
