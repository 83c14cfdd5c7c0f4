package com.data.lanque.data

/**
 * 统一管理preferences
 */
//字体设置
const val TEXT_SIZE = "text_size"


//是否支付成功
const val PAY_SUCCESS="pay_success"

/**
 * Changing a value stops matching anything stored under the old string.
 */
const val ADDRESS_CHANGE="address_change"
