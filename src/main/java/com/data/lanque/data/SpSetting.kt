/*
 * Holds shared preference keys and a singleton whose properties each hand reads and writes to
 * Preference with a fixed key and default value. Text fields start empty, textSize starts at 1 and
 * loadIsAgree starts false.
 */
package com.data.lanque.data

import com.wukangjie.baselib.data.storage.Preference

/**
 * 统一管理preferences
 */
//字体设置
const val TEXT_SIZE = "text_size"


//是否支付成功
const val PAY_SUCCESS="pay_success"

const val ADDRESS_CHANGE="address_change"

/**
 * avatar and icon both pass the key "icon" to Preference.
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
