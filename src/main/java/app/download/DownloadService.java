/*
 * Keeps a process-wide registry of download tasks and turns each TaskInfo into a uniquely named
 * WorkManager job run by DownloadWorker. addTask records per-URL flags, gives an untagged task a
 * time-based tag and calls enqueue, which resolves the target file, derives the task id from a
 * hash of the URL and passes every setting to the job as input data. DownloadResult objects posted
 * on the default EventBus arrive in onMessageEvent on the main thread and go to the callback
 * registered for their id through addCallback. cancelTask and cancelByUrl stop jobs through the id
 * tag and drop the matching bookkeeping.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.config.store.LogUtil;
import app.config.store.PrefsHelper;
import app.notification.NotificationHelper;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadService {

    /**
     * Created by the first getInstance call; later calls return it and ignore the Context they
     * pass.
     */
    public static DownloadService instance;

    /**
     * Used for WorkManager, the cache directories and NotificationHelper.
     */
    public Context appContext;

    /**
     * tasks and callbacks are keyed by the id that enqueue returns; the two maps below are keyed
     * by URL and filled only by addTask.
     */
    public HashMap<Long, TaskInfo> tasks;
    public HashMap<Long, TaskCallback> callbacks;
    public HashMap<String, Boolean> resumableByUrl;
    public HashMap<String, Boolean> notifyOnFinishByUrl;

    public DownloadService(Context context) {
        this.appContext = context;

        this.tasks = new HashMap<>();
        this.notifyOnFinishByUrl = new HashMap<>();
        this.resumableByUrl = new HashMap<>();
        this.callbacks = new HashMap<>();

        // Without this registration, onMessageEvent would never receive posted DownloadResult
        // objects, and no callback would fire.
        EventBus.getDefault().register(this);
    }

    public static DownloadService getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadService(context);
        }
        return instance;
    }

    /**
     * getExternalCacheDir returns null when external storage is unavailable, so the internal cache
     * dir is used then; a fixed suffix from HexDecryptUtils is appended to either path.
     */
    public final String getCacheRootDir(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        stringBuilder.append(cacheDir.getPath()).append(HexDecryptUtils.decrypt(new byte[]{}, 210));
        return stringBuilder.toString();
    }

    /**
     * enqueue tags each request with its id, so this stops that task's job. The tasks entry is
     * left in place.
     */
    public final void cancelTask(long id) {
        WorkManager.getInstance(this.appContext).cancelAllWorkByTag(String.valueOf(id));
        if (callbacks != null && callbacks.containsKey(id)) {
            callbacks.remove(id);
        }
    }

    /**
     * Builds the destination file, derives the id, replaces any task already held under that id
     * and schedules one DownloadWorker job; returns the id.
     */
    public final long enqueue(TaskInfo taskInfo) {
        String tag = TaskInfo.getTag(taskInfo);
        String path = TaskInfo.getDirectory(taskInfo);
        String url = TaskInfo.getUrl(taskInfo);
        String fileName = "";
        // fileName is cut from the URL only when the URL contains this marker; otherwise it stays
        // empty.
        if (url.indexOf(HexDecryptUtils.decrypt(new byte[]{}, 128)) != -1) {
            fileName = url.substring(url.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 171)) + 1);
        }
        // replaceAll treats its first argument as a regular expression and removes every match.
        if (fileName.contains(HexDecryptUtils.decrypt(new byte[]{}, 125))) {
            fileName = fileName.replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 234), "");
        }
        LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 138) + fileName);
        // An empty directory falls back to the cache root, and missing parent directories are
        // created before the job runs.
        File fileDownLoad = TextUtils.isEmpty(path) ? new File(getCacheRootDir(this.appContext), fileName) : new File(path, fileName);
        if (!fileDownLoad.getParentFile().exists()) {
            fileDownLoad.getParentFile().mkdirs();
        }
        // task id is derived from the hashed URL
        long id = (long) ((int) (NotificationHelper.getInstance(this.appContext).hashBytes(url.getBytes()) & ~0L));
        // The hash is narrowed to int, so ids fit the int range and may be negative. When a URL
        // hashes to an id already present, its earlier job is cancelled before the new TaskInfo
        // takes the slot.
        if (this.tasks.containsKey(id)) {
            cancelTask(id);
        }
        this.tasks.put(id, taskInfo);
        // The job's input data holds the URL, the destination path, the id and every TaskInfo
        // setting.
        Data taskData = new Data.Builder().putString(HexDecryptUtils.decrypt(new byte[]{}, 107), url)
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 163), fileDownLoad.getPath())
                .putLong(HexDecryptUtils.decrypt(new byte[]{}, 173), id)
                .putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 11), TaskInfo.isResumable(taskInfo))
                .putInt(Base64DecryptUtils.decrypt(new byte[]{}, 10), TaskInfo.getThreadCount(taskInfo))
                .putInt(Base64DecryptUtils.decrypt(new byte[]{}, 137), TaskInfo.getPriority(taskInfo))
                .putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 66), TaskInfo.isNotifyOnFinish(taskInfo))
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 95), tag)
                .putString(Base64DecryptUtils.decrypt(new byte[]{}, 186), TaskInfo.getExtraInfo(taskInfo))
                .build();

        // The tag is the id as a string, which both cancel methods pass to cancelAllWorkByTag.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .addTag(String.valueOf(id))
                .setInputData(taskData)
                .build();


        // The unique name is also the id; KEEP leaves an unfinished job of that name in place
        // instead of starting a second one.
        WorkManager.getInstance(this.appContext).enqueueUniqueWork(
                String.valueOf(id),
                ExistingWorkPolicy.KEEP,
                request
        );

        // Stores the latest id string in preferences under fixed names.
        PrefsHelper.putString3(Base64DecryptUtils.decrypt(new byte[]{}, 5),
                HexDecryptUtils.decrypt(new byte[]{}, 132),
                String.valueOf(id));

        return id;
    }

    /**
     * If no task has this URL, id stays 0 and only work tagged "0" is cancelled. An
     * IllegalArgumentException from any step is swallowed, so the method returns quietly.
     */
    public void cancelByUrl(String url) {
        long id = 0;
        try {
            if (this.tasks != null) {
                for (Long key : this.tasks.keySet()) {
                    String tUrl = TaskInfo.getUrl(this.tasks.get(key.longValue()));
                    if (!TextUtils.isEmpty(tUrl) && url.equals(tUrl)) {
                        id = key.longValue();
                        break;
                    }
                }
            }
            // Only URLs added as resumable have their notification cancelled; addTask always
            // stores a non-null flag, so get never unboxes null here.
            if (this.resumableByUrl != null && this.resumableByUrl.containsKey(url) && this.resumableByUrl.get(url).booleanValue()) {
                NotificationHelper.getInstance(this.appContext).cancel(url);
            }
            // The job is stopped first, and then the callback, task and both URL flags are removed
            // so that no stale entries remain.
            WorkManager.getInstance(this.appContext).cancelAllWorkByTag(String.valueOf(id));
            if (this.callbacks != null && this.callbacks.containsKey(id)) {
                this.callbacks.remove(id);
            }
            if (this.tasks != null && this.tasks.containsKey(id)) {
                this.tasks.remove(id);
            }
            if (this.notifyOnFinishByUrl != null && this.notifyOnFinishByUrl.containsKey(url)) {
                this.notifyOnFinishByUrl.remove(url);
            }
            if (this.resumableByUrl != null && this.resumableByUrl.containsKey(url)) {
                this.resumableByUrl.remove(url);
            }
        } catch (IllegalArgumentException e) {
        }
    }

    /**
     * A null TaskInfo schedules nothing and returns 0. An empty tag becomes the current time in
     * milliseconds, as in "1700000000000".
     */
    public long addTask(TaskInfo taskInfo) {
        long id = 0;
        if (taskInfo != null) {
            String url = TaskInfo.getUrl(taskInfo);
            this.notifyOnFinishByUrl.put(url, TaskInfo.isNotifyOnFinish(taskInfo));
            this.resumableByUrl.put(url, TaskInfo.isResumable(taskInfo));
            if (TextUtils.isEmpty(TaskInfo.getTag(taskInfo))) {
                taskInfo.setTag(String.valueOf(System.currentTimeMillis()));
            }
            id = enqueue(taskInfo);
            return id;
        }
        return 0;

    }

    /**
     * Replaces any earlier callback for the id. A result posted before this call finds no callback
     * and is dropped.
     */
    public void addCallback(long id, TaskCallback callback) {
        this.callbacks.put(id, callback);
    }

    /**
     * Runs on the main thread; results whose id has no callback are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadResult downloadResult) {
        if (downloadResult != null) {
            TaskCallback callback = this.callbacks.get(downloadResult.getId());
            if (callback != null) {
                callback.onResult(downloadResult);
            }
        }
    }

    /**
     * Default settings: one thread, priority 1, an empty directory (meaning the cache root) and an
     * empty extra info. The tag stays null until it is set or addTask fills it. Setters return
     * this so calls can be chained.
     */
    public static class TaskInfo {
        public String url;
        public String extraInfo = "";
        public int threadCount = 1;
        public boolean resumable;
        public String directory = "";
        public int priority = 1;
        public boolean notifyOnFinish;
        public String tag;

        public TaskInfo(String url) {
            this.url = url;
        }

        public static int getThreadCount(TaskInfo taskInfo) {
            return taskInfo.threadCount;
        }

        public static boolean isNotifyOnFinish(TaskInfo taskInfo) {
            return taskInfo.notifyOnFinish;
        }

        public static boolean isResumable(TaskInfo taskInfo) {
            return taskInfo.resumable;
        }

        public static String getUrl(TaskInfo taskInfo) {
            return taskInfo.url;
        }

        public static int getPriority(TaskInfo taskInfo) {
            return taskInfo.priority;
        }

        public static String getDirectory(TaskInfo taskInfo) {
            return taskInfo.directory;
        }

        public static String getExtraInfo(TaskInfo taskInfo) {
            return taskInfo.extraInfo;
        }

        public static String getTag(TaskInfo taskInfo) {
            return taskInfo.tag;
        }

        public TaskInfo setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public TaskInfo setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public TaskInfo setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public TaskInfo setTag(String tag) {
            this.tag = tag;
            return this;
        }


        public TaskInfo setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public TaskInfo setNotifyOnFinish(boolean notifyOnFinish) {
            this.notifyOnFinish = notifyOnFinish;
            return this;
        }
    }

    /**
     * Called on the main thread by onMessageEvent with each result for its id.
     */
    public interface TaskCallback {
        void onResult(DownloadResult downloadResult);
    }
}
