/*
 * Empty view model that Koin supplies to the live fragment; it holds no state.
 */
package com.data.lanque.ui.study_live

import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class StudyLiveViewModel : BaseViewModel()
