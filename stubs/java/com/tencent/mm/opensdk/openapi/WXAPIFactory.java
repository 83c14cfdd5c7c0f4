// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): WeChat is not installed here, so no request reaches it and nothing is paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return req -> false;
    }
}
