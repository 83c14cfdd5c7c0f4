package com.data.lanque.ui.search.result

import com.data.lanque.data.ApiService
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class SearchResultViewModel(private val apiService: ApiService) : BaseViewModel() {

    private var page = 0

    fun getGoodsList(isRefresh: Boolean, keywords: String? = null) {
        // A refresh starts again at page 0; otherwise the current page is kept.
        if (isRefresh) page = 0
    }

}
