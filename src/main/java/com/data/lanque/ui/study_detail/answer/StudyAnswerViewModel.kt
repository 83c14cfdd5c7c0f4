/*
 * Answer-screen view model holding an injected ApiService and no members.
 */
package com.data.lanque.ui.study_detail.answer

import com.data.lanque.data.ApiService
import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class StudyAnswerViewModel(private val apiService: ApiService) : BaseViewModel() {
}
