/*
 * Empty view model that CourseFragment returns from getViewModel.
 */
package com.data.lanque.ui.main.course

import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class CourseViewModel : BaseViewModel() {

}
