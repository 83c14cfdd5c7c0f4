/*
 * Holds an ApiService given at construction, with no members of its own.
 */
package com.data.lanque.ui.search.history

import com.data.lanque.data.ApiService
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class SearchHistoryViewModel(private val apiService: ApiService):BaseViewModel(){
}
