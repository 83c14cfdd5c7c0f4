/*
 * Empty view model that StudyFragment returns to its base class.
 */
package com.data.lanque.ui.main.study

import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class StudyViewModel : BaseViewModel() {
}
