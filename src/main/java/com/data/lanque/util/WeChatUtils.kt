package com.data.lanque.util

import android.app.Activity
import com.data.lanque.ext.shortToast
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信支付
 */
object WeChatUtils {
    // No WeChat app id is given in the sources.
    private const val APP_ID = ""

    fun getWechatUtils() = this

    fun payToWeChat(activity: Activity, bean: WXPayBean) {
        val api = WXAPIFactory.createWXAPI(activity, APP_ID)
        val req = PayReq()
        req.appId = APP_ID
        req.partnerId = bean.partnerid
        req.prepayId = bean.prepayid
        req.packageValue = bean.package_value
        req.timeStamp = bean.timestamp
        // sendReq is false when WeChat can't be reached: nothing is paid.
        if (!api.sendReq(req)) {
            "未安装微信".shortToast(activity)
        }
    }
}
