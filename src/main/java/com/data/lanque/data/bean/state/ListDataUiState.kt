package com.data.lanque.data.bean.state

/**
 *    desc   : 用于页面数据更新的对象
 */

data class ListDataUiState<T>(
    val isSuccess: Boolean,
    val isRefresh: Boolean = false,
    val isEmpty: Boolean = false,
    val hasMore: Boolean = false,
    val listData: List<T> = mutableListOf(),
    val errMessage: String = ""
)
