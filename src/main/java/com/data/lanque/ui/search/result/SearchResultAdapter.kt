/*
 * Adapts a list of strings to rows inflated from the search_hot_item layout.
 */
package com.data.lanque.ui.search.result

import com.data.lanque.R
import com.data.lanque.view.CommonBaseAdapter
import com.data.lanque.view.CommonViewHolder

class SearchResultAdapter  : CommonBaseAdapter<String>(R.layout.search_hot_item) {
    override fun convert(holder: CommonViewHolder, item: String) {}
}
