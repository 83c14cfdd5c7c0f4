/*
 * Base activity that listens for network changes from onCreate until onDestroy, rescales fonts
 * from a stored setting each time resources are fetched, and offers a helper that styles the
 * status and navigation bars with ImmersionBar. The receiver is fetched from
 * NetworkReceiver.getNetWorkReceiver() in both register and unregister, so the two calls only pair
 * up when that method hands back the same instance.
 */
package com.data.lanque.base.activity

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.WindowManager
import com.data.lanque.R
import com.data.lanque.data.SpSetting
import com.data.lanque.receiver.NetworkReceiver
import com.gyf.immersionbar.ImmersionBar
import com.wukangjie.baselib.base.activity.BaseVMActivity

abstract class BaseActivity : BaseVMActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //监听网络状态
        registerNetworkReceiver()
    }

    override fun onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on registerNetworkReceiver having run in onCreate.
        unregisterReceiver(NetworkReceiver.getNetWorkReceiver())
        super.onDestroy()
    }

    /**
     * 设定系统字体大小和APP字体大小不同时，APP字体大小跟随APP内部更改
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.configuration
        // With textSize 1 the scale is 1.0, and each step adds 0.1: textSize 3 gives (3 - 1) * 0.1
        // + 1 = 1.2, and textSize 0 gives 0.9.
        configuration.fontScale = (SpSetting.textSize - 1) * 0.1f + 1.0f
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

    fun setImmerseLayout() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .autoNavigationBarDarkModeEnable(true, 0.2f)
            .fitsSystemWindows(true)
            .navigationBarWithKitkatEnable(true)
            .navigationBarWithEMUI3Enable(true)
            .keyboardEnable(true)
            .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            .setOnKeyboardListener { isPopup, keyboardHeight -> }
            .init()
    }

    /**
     * 注册网络监听广播
     */
    private fun registerNetworkReceiver() {
        val myReceiver: BroadcastReceiver = NetworkReceiver.getNetWorkReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // A second, custom action is listened for alongside the platform connectivity action, and
        // both reach the same receiver.
        intentFilter.addAction("android.gzcpc.conn.CONNECTIVITY_CHANGE")
        registerReceiver(myReceiver, intentFilter)
    }
}
