/*
 * Empty view model that only gives SearchFragment a BaseViewModel.
 */
package com.data.lanque.ui.search

import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class SearchViewModel : BaseViewModel() {
}
