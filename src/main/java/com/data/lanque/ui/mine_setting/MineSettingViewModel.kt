/*
 * Empty ViewModel the fragment gets via Koin for its base class.
 */
package com.data.lanque.ui.mine_setting

import com.wukangjie.baselib.base.viewmodel.BaseViewModel

class MineSettingViewModel: BaseViewModel() {
}
