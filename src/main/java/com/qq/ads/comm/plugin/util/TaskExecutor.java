/*
 * Submits tasks to the shared scheduledExecutor from ThreadPools: post runs a task as soon as the
 * pool allows, and postDelayed runs it after the given number of milliseconds.
 */
package com.qq.ads.comm.plugin.util;

import java.util.concurrent.TimeUnit;

/**
 * 在同一个后台线程上按提交顺序执行任务（任务间共享的列表无需加锁）
 */
public class TaskExecutor {

    public static void post(Runnable task) {
        ThreadPools.scheduledExecutor.execute(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        ThreadPools.scheduledExecutor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }
}
