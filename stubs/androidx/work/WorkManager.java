// Stand-in for androidx.work's WorkManager: runs each enqueued worker at once on a background executor (no
// persistence, no constraints); unique names and tags let it keep or cancel work as WorkManager does.
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs each request at once on a cached thread pool and calls startWork on that pool thread, not
 * on the main thread as androidx does, with no persistence, constraints or retries;
 * enqueueUniqueWork returns no Operation, and KEEP and REPLACE look only at a name's latest
 * unfinished request.
 */
public class WorkManager {
    private static WorkManager instance;

    private final Context appContext;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<String, Running> uniqueWork = new HashMap<>();
    private final List<Running> running = new ArrayList<>();

    private static final class Running {
        final OneTimeWorkRequest request;
        ListenableWorker worker;
        Future<?> started;
        ListenableFuture<ListenableWorker.Result> result;
        volatile boolean cancelled;

        Running(OneTimeWorkRequest request) {
            this.request = request;
        }

        boolean isFinished() {
            return cancelled || (result != null && result.isDone()) || (started != null && started.isDone() && result == null);
        }
    }

    private WorkManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context);
        }
        return instance;
    }

    public synchronized void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        Running existing = uniqueWork.get(uniqueWorkName);
        if (existing != null && !existing.isFinished()) {
            if (policy == ExistingWorkPolicy.KEEP) {
                return;
            }
            cancel(existing);
        }
        Running work = new Running(request);
        uniqueWork.put(uniqueWorkName, work);
        start(work);
    }

    public synchronized void cancelAllWorkByTag(String tag) {
        for (Running work : new ArrayList<>(running)) {
            if (work.request.tags.contains(tag)) {
                cancel(work);
            }
        }
    }

    private void start(final Running work) {
        running.add(work);
        work.started = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    ListenableWorker worker = work.request.workerClass
                            .getConstructor(Context.class, WorkerParameters.class)
                            .newInstance(appContext, new WorkerParameters(work.request.inputData));
                    synchronized (WorkManager.this) {
                        if (work.cancelled) {
                            return;
                        }
                        work.worker = worker;
                    }
                    work.result = worker.startWork();
                } catch (Exception e) {
                    // a worker that can't be made or started fails
                }
            }
        });
    }

    private void cancel(Running work) {
        work.cancelled = true;
        running.remove(work);
        if (work.worker != null) {
            work.worker.stop();
        }
        if (work.result != null) {
            work.result.cancel(true);
        }
    }
}
