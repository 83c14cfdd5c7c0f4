/*
 * Holds the four payment fields that WeChatUtils copies into a PayReq.
 */
package com.data.lanque.util

/**
 * 微信支付参数
 */
class WXPayBean {
    var package_value: String = ""
    var prepayid: String = ""
    var timestamp: String = ""
    var partnerid: String = ""
}
