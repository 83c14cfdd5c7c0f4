// Stand-in for the launch starter (com.fmt.launch.starter): runs start-up tasks in order on the calling thread.
package com.fmt.launch.starter;

import android.content.Context;

import com.fmt.launch.starter.task.Task;

import java.util.ArrayList;
import java.util.List;

public class TaskDispatcher {
    private static Context sContext;
    private final List<Task> mTasks = new ArrayList<>();

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static TaskDispatcher createInstance() {
        return new TaskDispatcher();
    }

    public TaskDispatcher addTask(Task task) {
        mTasks.add(task);
        return this;
    }

    public void start() {
        for (Task task : mTasks) task.run();
        mTasks.clear();
    }
}
