@file:JvmName("SearchActivityKt")

package com.data.lanque.ui.search

/**
 * Intent extra key that toActivity writes and SearchActivity.initView reads, so both must use this
 * constant.
 */
const val SEARCH_HINT = "search_hint"
