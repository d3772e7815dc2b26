/*
 * Tracks the lifecycle state of every Activity, grouped by task id, so it can tell when an
 * Activity is created right after another Activity in the same task has stopped. Each lifecycle
 * callback writes a state code into that task's LinkedHashMap, keyed by the Activity's hashCode.
 * Because the map keeps insertion order, its last entry is the most recently added Activity still
 * tracked. onActivityCreated reads that last entry before recording the new Activity.
 * onActivityDestroyed prunes entries and clears resumedActivityId when the tracked Activity goes
 * away.
 */
package com.qq.ads.comm.plugin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Double-checked locking. The field is volatile so another thread never sees a partly
     * constructed tracker.
     */
    public static volatile ActivityStateTracker instance;

    // 按任务栈记录 Activity 的 hashcode -> 状态（1 创建，2 启动，3 恢复，4 暂停，5 停止，6 因配置变更销毁）
    public SparseArray<LinkedHashMap<Integer, Integer>> taskStates = new SparseArray<>();
    /**
     * Holds the hashCode of an Activity created while the previous last Activity in its task was
     * stopped (state 5). It is 0 when there is none, and it is reset when that Activity is
     * destroyed.
     */
    public int resumedActivityId;

    public static ActivityStateTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityStateTracker.class) {
                if (instance == null) {
                    instance = new ActivityStateTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Lazily creates the map for a task and never returns null. Task maps stay in taskStates even
     * after they become empty.
     */
    private LinkedHashMap<Integer, Integer> getActivityStates(Activity activity) {
        LinkedHashMap<Integer, Integer> activityStates = taskStates.get(activity.getTaskId());
        if (activityStates == null) {
            activityStates = new LinkedHashMap<>();
            taskStates.put(activity.getTaskId(), activityStates);
        }
        return activityStates;
    }

    /**
     * Putting an existing key replaces its state but keeps its place in insertion order. Started,
     * resumed and later states therefore never move an Activity to the end.
     */
    private void recordState(Activity activity, int state) {
        getActivityStates(activity).put(activity.hashCode(), state);
    }

    /**
     * Walks the whole entry set to reach the last entry and returns null for a task with no
     * entries.
     */
    private Map.Entry<Integer, Integer> getLastState(Activity activity) {
        Map.Entry<Integer, Integer> ret = null;
        Iterator<Map.Entry<Integer, Integer>> itr = getActivityStates(activity).entrySet().iterator();
        while (itr.hasNext()) {
            ret = itr.next();
        }
        return ret;
    }

    /**
     * 返回在同一任务栈中上一个 Activity 停止后新创建的 Activity 的 hashcode，没有则为 0
     */
    public int getResumedActivityId() {
        return resumedActivityId;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // This runs before the new Activity is recorded, so the entry seen belongs to the previous
        // Activity in the task. For example, if A in task 7 is stopped (5) and B is created,
        // resumedActivityId becomes B's hashCode. A state of 6 is a stale entry left by a
        // configuration-change destroy, so it is dropped.
        Map.Entry<Integer, Integer> lastEntry = getLastState(activity);
        if (lastEntry != null) {
            if (lastEntry.getValue() == 6) {
                getActivityStates(activity).remove(lastEntry.getKey());
            } else if (lastEntry.getValue() == 5) {
                resumedActivityId = activity.hashCode();
            }
        }

        recordEvent(activity, HexDecryptUtils.decrypt(new byte[]{}, 63));
        recordState(activity, 1);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        recordEvent(activity, HexDecryptUtils.decrypt(new byte[]{}, 166));
        recordState(activity, 2);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        recordEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 29));
        recordState(activity, 3);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        recordEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 65));
        recordState(activity, 4);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        recordEvent(activity, Base64DecryptUtils.decrypt(new byte[]{}, 83));
        recordState(activity, 5);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // On a configuration change the entry is kept as state 6 so the next creation in the task
        // can remove it. Otherwise it is removed at once.
        if (activity.isChangingConfigurations()) {
            recordState(activity, 6);
        } else {
            getActivityStates(activity).remove(activity.hashCode());
        }
        // Clears the id so getResumedActivityId never reports a destroyed Activity.
        if (activity.hashCode() == resumedActivityId) {
            resumedActivityId = 0;
        }
        recordEvent(activity, HexDecryptUtils.decrypt(new byte[]{}, 94));
    }

    private void recordEvent(Activity activity, String event) {
    }
}
