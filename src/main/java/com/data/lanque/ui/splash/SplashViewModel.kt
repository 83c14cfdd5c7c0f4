package com.data.lanque.ui.splash

import com.wukangjie.baselib.base.viewmodel.BaseViewModel

/**
 * desc   :闪屏页ViewModel
 */
class SplashViewModel : BaseViewModel()
