/*
 * Runs a fixed list of startup tasks. getTaskClasses builds the list once and caches it, and
 * runAll creates each class by reflection and dispatches it. Tasks whose isImmediate is true are
 * posted to the UI thread through ThreadUtils, and the rest go to the shared ThreadPools executor.
 * Tasks are dispatched in list order, but they run on two threads, so the order in which they
 * finish is not fixed.
 */
package app.startup.tasks;

import android.app.Application;

import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.interstitial.view.AppLog;
import ad.interstitial.view.ThreadPools;
import ad.interstitial.view.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局初始化任务管理器
 */
public class InitTaskManager {
    /**
     * Filled lazily by getTaskClasses and cached. Because the field is public and mutable, it can
     * be replaced or extended before runAll reads it.
     */
    public static List<Class<? extends InitTask>> taskClasses;

    public static void runAll(final Application application) {
        List<Class<? extends InitTask>> tasks = getTaskClasses();
        for (Class<? extends InitTask> taskClass : tasks) {
            if (taskClass == null) {
                continue;
            }

            InitTask task = null;
            try {
                // newInstance needs an accessible no-argument constructor. If it fails, the error
                // is logged and task stays null, so that class is skipped and the remaining tasks
                // still run.
                task = taskClass.newInstance();
            } catch (Exception e) {
                AppLog.logError(HexDecryptUtils.decrypt(new byte[0], 87), e.getMessage());
            }
            if (task == null) {
                continue;
            }

            // Executor tasks are only queued here, so they may finish after runAll returns.
            if (task.isImmediate()) {
                runOnMainThread(task, application);
            } else {
                runOnExecutor(task, application);
            }
        }
    }

    public static void runOnMainThread(final InitTask initTask, final Application application) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (initTask != null) {
                    initTask.run(application);
                }
            }
        });
    }

    public static void runOnExecutor(final InitTask initTask, final Application application) {
        ThreadPools.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (initTask != null) {
                    initTask.run(application);
                }
            }
        });
    }

    public static List<Class<? extends InitTask>> getTaskClasses() {
        // List order sets dispatch order. For example, AppGlobalInitTask is dispatched first, and
        // ConfigInitTask is the first one posted to the UI thread.
        if (taskClasses == null) {
            taskClasses = new ArrayList<>();

            taskClasses.add(AppGlobalInitTask.class);
            taskClasses.add(ConfigInitTask.class);
            taskClasses.add(MiscInitTask.class);
            taskClasses.add(ReceiverRegisterTask.class);
            taskClasses.add(DebugToggleTask.class);
            taskClasses.add(ServiceStartTask.class);
            taskClasses.add(LandingPageInitTask.class);
        }

        return taskClasses;
    }
}
