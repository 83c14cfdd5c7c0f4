/*
 * Startup task that starts Koin with the task's context and appModule.
 */
package com.data.lanque.task

import com.data.lanque.di.appModule
import com.fmt.launch.starter.task.Task
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class InitKoinTask : Task() {
    override fun run() {
        // Koin refuses a second start, so this must run once per process.
        startKoin {
            androidContext(mContext)
            modules(appModule)
        }
    }
}
