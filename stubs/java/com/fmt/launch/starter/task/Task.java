// Stand-in for the launch starter (com.fmt.launch.starter): a start-up task.
package com.fmt.launch.starter.task;

import android.content.Context;

import com.fmt.launch.starter.TaskDispatcher;

public abstract class Task {
    protected Context mContext = TaskDispatcher.getContext();

    public abstract void run();
}
