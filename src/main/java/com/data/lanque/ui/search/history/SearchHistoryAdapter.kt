/*
 * Binds each hot-search string to the text view of one search_hot_item row and adds no click
 * handling.
 */
package com.data.lanque.ui.search.history

import com.data.lanque.R
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

/**
 * The hot searches, one tag each.
 */
class SearchHistoryAdapter : CommonBaseAdapter<String>(R.layout.search_hot_item) {
    override fun convert(holder: CommonViewHolder, item: String) {
        holder.setText(R.id.search_hot_tv, item)
    }
}
