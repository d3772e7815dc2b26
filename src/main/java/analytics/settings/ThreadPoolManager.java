/*
 * Runs background work on one shared ThreadPoolExecutor sized from the CPU count, with up to twice
 * that many threads and a bounded queue. getInstance must be called before execute2, because the
 * constructor is what creates the static executor. Tasks fill the core threads first, then the
 * queue, then the extra threads up to the maximum, and anything past that goes to the rejection
 * handler. With 4 CPUs, 4 tasks run on core threads, 4 wait in the queue and 4 more start extra
 * threads, so a 13th concurrent task is rejected.
 */
package analytics.settings;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.config.store.LogUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolManager {
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    public static final int CORE_POOL_SIZE = CPU_COUNT;
    /**
     * Static, so each call to createExecutor replaces the pool that every caller shares.
     */
    public static ExecutorService executor = null;
    public static ThreadPoolManager instance = null;
    public static final int MAX_POOL_SIZE = (CORE_POOL_SIZE * 2);

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        // Starts at 1 and is appended to the name of each new thread, so names are unique within
        // the pool.
        public final AtomicInteger threadCounter = new AtomicInteger(1);

        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, Base64DecryptUtils.decrypt(new byte[]{}, 144) + this.threadCounter.getAndIncrement());
        }
    };

    /**
     * Capacity equals CORE_POOL_SIZE; once it is full, new tasks start extra threads up to
     * MAX_POOL_SIZE.
     */
    public static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>(CORE_POOL_SIZE);

    // Tasks rejected by the full pool are only logged, not run.
    public static class RejectedTaskHandler implements RejectedExecutionHandler {
        public RejectedTaskHandler() {
        }

        /**
         * The pool calls this on the submitting thread, so the caller gets no exception and the
         * runnable is dropped.
         */
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 238));
        }
    }

    public ThreadPoolManager() {
        createExecutor();
    }

    public final void createExecutor() {
        // Threads above the core count are ended after 60 idle seconds.
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 60L, TimeUnit.SECONDS, workQueue, threadFactory, new RejectedTaskHandler()) {
            public void execute(Runnable runnable) {
                super.execute(runnable);
            }
        };
    }

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    /**
     * Throws NullPointerException if no instance has been created yet, since executor is still
     * null.
     */
    public void execute2(Runnable runnable) {
        executor.execute(runnable);
    }
}
