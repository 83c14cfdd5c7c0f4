package com.wukangjie.baselib.base

import android.app.Application
import com.wukangjie.baselib.data.storage.Preference

open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Settings are read by the first screen, so the storage is ready before any start-up task.
        Preference.init(this)
    }
}
