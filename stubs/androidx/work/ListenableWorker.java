// Stand-in for androidx.work's ListenableWorker: a worker started with its parameters; startWork answers a future.
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Result offers only success, unlike androidx's failure and retry, and stop records no isStopped
 * flag.
 */
public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters params;

    public ListenableWorker(Context appContext, WorkerParameters params) {
        this.appContext = appContext;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final Data getInputData() {
        return params.getInputData();
    }

    public abstract ListenableFuture<Result> startWork();

    public void onStopped() {
    }

    final void stop() {
        onStopped();
    }

    public abstract static class Result {
        Result() {
        }

        public static Result success() {
            return new Success();
        }

        public static final class Success extends Result {
        }
    }
}
