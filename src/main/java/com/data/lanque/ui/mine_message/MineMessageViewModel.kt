/*
 * Message-screen view model that takes an ApiService and adds no members.
 */
package com.data.lanque.ui.mine_message

import com.data.lanque.data.ApiService
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class MineMessageViewModel(private val apiService: ApiService) :BaseViewModel() {
}
