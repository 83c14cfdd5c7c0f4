/*
 * Empty view model that the introduce fragment returns from getViewModel.
 */
package com.data.lanque.ui.course_detail.child.introduce

import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class CourseIntroduceViewModel : BaseViewModel() {

}
