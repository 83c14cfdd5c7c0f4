/*
 * Empty view model that Koin supplies to the introduce fragment; it holds no state.
 */
package com.data.lanque.ui.study_detail.introduce

import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class StudyIntroduceViewModel : BaseViewModel()
