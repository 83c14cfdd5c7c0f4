/*
 * Application subclass that stores itself in a static field readable through getApplication, then
 * hands three startup tasks to TaskDispatcher once the base class has been set up.
 */
package com.data.lanque.base

import com.data.lanque.task.AutoSizeTask
import com.data.lanque.task.InitKoinTask
import com.data.lanque.task.SmartTask
import com.fmt.launch.starter.TaskDispatcher
import com.wukangjie.baselib.base.BaseApplication

class App : BaseApplication() {
    companion object {
        /**
         * Stays null until onCreate runs, so getApplication returns null if it is called before
         * that.
         */
        private var application: App? = null

        @JvmStatic
        fun getApplication(): App? {
            return application
        }
    }

    override fun onCreate() {
        super.onCreate()
        application = this
        TaskDispatcher.init(this)
        TaskDispatcher.createInstance()
            .addTask(AutoSizeTask())
            .addTask(SmartTask())
            .addTask(InitKoinTask())
            .start()
    }

}
