/*
 * Startup task whose run method performs no work when executed.
 */
package com.data.lanque.task

import com.fmt.launch.starter.task.Task

class AutoSizeTask:Task() {
    override fun run() {
    }
}
