/*
 * Tracks whether the app is in the foreground from activity lifecycle callbacks, and keeps a list
 * of tasks that is pruned on each transition. The callbacks track one visible activity by its
 * hash. The first start or resume while none is tracked marks the app foreground, and stopping
 * that same activity marks it background. Each transition sets state and then posts, through
 * TaskExecutor, a pass that removes the tasks that ask to be dropped. postDelayedTask builds on
 * this list to run a task later only if it is still listed. register must receive an Application
 * for the callbacks to fire.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.core.AppContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ForegroundTracker {

    /**
     * The matching predicate is asked on each transition in that direction; returning true removes
     * the task from the list, and it stays out unless added again.
     */
    public interface LifecycleTask {
        boolean shouldDropOnForeground();
        boolean shouldDropOnBackground();
    }
    public interface DelayedLifecycleTask extends LifecycleTask{
        void execute();
    }
    public static class State {
        public static int FOREGROUND = 1;
        /**
         * Left at the int default of 0, which keeps the three values distinct.
         */
        public static int BACKGROUND;
        public static int UNKNOWN = -1;
    }

    public final List<LifecycleTask> tasks = new ArrayList<LifecycleTask>();
    /**
     * Stays UNKNOWN until a transition or the first isInForeground call sets it; volatile so
     * writes made in the callbacks are visible to readers on other threads.
     */
    public volatile int state = State.UNKNOWN;
    public Context context;
    // Hash of the activity currently tracked as visible; 0 when none
    public int activityHash = 0;
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            int oldHash = activityHash;
            activityHash = activity != null ? activity.hashCode() : oldHash;
            // A switch between activities leaves oldHash non-zero, so only the first visible
            // activity after a background period counts as a transition. For example, A starting
            // moves the hash from 0 to a and goes foreground, while B starting moves it from a to
            // b with no transition.
            if (oldHash == 0) {
                onForegroundTasks();
            }

        }

        @Override
        public void onActivityResumed(Activity activity) {
            int oldHash = activityHash;
            if (activity != null) {
                activityHash = activity.hashCode();
            }

            if (oldHash == 0) {
                onForegroundTasks();
            }

        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Adopts the pausing activity when none is tracked, so that its later stop can still
            // match and report background.
            if (activityHash == 0 && activity != null) {
                activityHash = activity.hashCode();
            }

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only the tracked activity's stop counts. In the example above, A stopping while b is
            // tracked does nothing, and B stopping clears the hash and goes background.
            if (activity != null && activity.hashCode() == activityHash) {
                activityHash = 0;
                onBackgroundTasks();
            }

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static ForegroundTracker getInstance() {
        return ForegroundTracker.InstanceHolder.get();
    }

    public ForegroundTracker() {
    }

    public void register(Context context) {
        this.context = context;
        // With any other Context only the reference is stored, no callbacks fire, and state can
        // only be set by isInForeground.
        if (context instanceof Application) {
            ((Application)context).registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }

    }

    public void addTask(final LifecycleTask task) {
        if (task != null) {
            TaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on TaskExecutor, like every list change here; the contains check keeps
                    // a task from being listed twice.
                    if (!ForegroundTracker.this.tasks.contains(task)) {
                        ForegroundTracker.this.tasks.add(task);
                    }

                }
            });
        }
    }
    public boolean postDelayedTask(final DelayedLifecycleTask delayedTask){
        // Refuses with false when not in the foreground, so a delayed task is only scheduled from
        // a foreground state.
        if (!isInForeground()){
            return false;
        }else{
            addTask(delayedTask);
            // The delay is read from config under the key from Base64DecryptUtils, defaulting to
            // 2000 ms.
            long timeout = AppContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 45), 2000);
            TaskExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // dropped while the app was in the background: not run
                    boolean tracked = tasks.contains(delayedTask);
                    // Removal is posted whether or not the task was still listed, so a task that
                    // has run does not stay in the list.
                    removeTask(delayedTask);
                    if (null != delayedTask && tracked){
                        delayedTask.execute();
                    }
                }
            }, timeout);

            return true;
        }
    }

    public void removeTask(LifecycleTask task) {
        if (task != null) {
            final LifecycleTask myTask = task;
            TaskExecutor.post(new Runnable() {
                @Override
                public void run() {
                    ForegroundTracker.this.tasks.remove(myTask);
                }
            });
        }

    }

    private void onForegroundTasks() {
        this.state = State.FOREGROUND;
        TaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                // Removing through the iterator prunes the list while walking it without a
                // ConcurrentModificationException.
                Iterator<LifecycleTask> it = ForegroundTracker.this.tasks.iterator();
                while(it.hasNext()) {
                    LifecycleTask task = it.next();
                    if (task.shouldDropOnForeground()) {
                        it.remove();
                    }
                }

            }
        });
    }

    private void onBackgroundTasks() {
        this.state = State.BACKGROUND;
        TaskExecutor.post(new Runnable() {
            @Override
            public void run() {
                Iterator<LifecycleTask> it = ForegroundTracker.this.tasks.iterator();
                while(it.hasNext()) {
                    LifecycleTask task = it.next();
                    if (task.shouldDropOnBackground()) {
                        it.remove();
                    }
                }

            }
        });
    }

    public boolean isInForeground() {
        if (this.state == State.UNKNOWN) {
            // Resolved lazily from DeviceInfoUtil.isProcessForeground with the registered context,
            // then kept until a lifecycle transition overwrites it.
            this.state = DeviceInfoUtil.isProcessForeground(this.context)? State.FOREGROUND : State.BACKGROUND;
        }

        return this.state == State.FOREGROUND;
    }

    public static class InstanceHolder {
        public static final ForegroundTracker INSTANCE = new ForegroundTracker();

        public static ForegroundTracker get() {
            return INSTANCE;
        }
    }

}
