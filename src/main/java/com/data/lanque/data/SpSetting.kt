package com.data.lanque.data

import com.wukangjie.baselib.data.storage.Preference

/**
 * textSize is stored under TEXT_SIZE. Renaming any key stops reading values saved under the old
 * one.
 */
object SpSetting {

    //姓名
    var name: String by Preference("name", "")

    //头像
    var icon: String by Preference("icon", "")

    //用户id
    var uid: String by Preference("uid", "")

    //字体设置
    var textSize: Int by Preference(TEXT_SIZE, 1)

    //头像
    var avatar: String by Preference("icon", "")

    //金币
    var coin: String by Preference("coin", "")
    //手机号
    var phone: String by Preference("phone", "")

    //历史数据
    var history: String by Preference("history", "")

    //首次登录是否已经同意过协议了
    var loadIsAgree: Boolean by Preference("load_is_agree", false)

}
