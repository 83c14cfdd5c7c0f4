/*
 * Registers process-wide SmartRefreshLayout defaults: the initializer adjusts scroll behaviour and
 * the creator supplies a classic header. Both are static hooks, so they affect only layouts built
 * after this task runs.
 */
package com.data.lanque.task

import com.fmt.launch.starter.task.Task
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class SmartTask : Task() {
    override fun run() {
        SmartRefreshLayout.setDefaultRefreshInitializer { context, layout ->
            //关闭越界回弹功能
            layout.setEnableOverScrollDrag(false)
            //加载时不禁止内容的操作
            layout.setDisableContentWhenLoading(false)
            // Content may still scroll once a refresh has finished.
            layout.setEnableScrollContentWhenRefreshed(true)
        }
        //全局设置默认刷新头
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            ClassicsHeader(context)
        }
    }
}
