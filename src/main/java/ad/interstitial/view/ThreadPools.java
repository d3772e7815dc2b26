/*
 * Creates two shared executors at class load: a bounded general worker pool and a single-thread
 * scheduler. Both are static final and are never shut down. executor and executorService are
 * aliases for the same worker pool.
 */
package ad.interstitial.view;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {
    /**
     * 通用线程池
     */
    public static final ExecutorService workerPool;
    /**
     * 定时任务
     */
    public static final ScheduledExecutorService scheduledPool;

    static {
        int cores = Runtime.getRuntime().availableProcessors();
        // Sets a floor of 4 cores. For example, a 2-core device gets corePool 5 and maxPool 9,
        // while an 8-core device gets corePool 9 and maxPool 17.
        if (cores < 4) {
            cores = 4;
        }
        int corePool = cores + 1;
        int maxPool = cores * 2 + 1;
        long keepAlive = 1L;
        // Threads beyond corePool are added only once the 256-slot queue is full, and those extra
        // threads end after 1 second idle. With maxPool threads busy and the queue full,
        // DiscardPolicy silently drops the task, so the caller gets no sign that it never ran.
        workerPool = new ThreadPoolExecutor(
                corePool,
                maxPool,
                keepAlive,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(256),
                new ThreadFactory() {
                    // Each factory has its own counter starting at 1, which gives every worker
                    // thread a numbered name suffix.
                    public final AtomicInteger threadNumber = new AtomicInteger(1);

                    @Override
                    public Thread newThread(Runnable r) {
                        Thread t = new Thread(r, HexDecryptUtils.decrypt(new byte[]{}, 48) + threadNumber.getAndIncrement());
                        // Priority 7 is above Thread.NORM_PRIORITY (5). The scheduler thread uses
                        // 1, the minimum, so delayed jobs yield to the workers.
                        t.setPriority(7);
                        return t;
                    }
                },
                new ThreadPoolExecutor.DiscardPolicy()
        );

        // A single thread runs scheduled tasks one at a time, so a long task delays every later
        // one.
        scheduledPool = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, HexDecryptUtils.decrypt(new byte[]{}, 105));
                t.setPriority(1);
                return t;
            }
        });
    }

    /**
     * 通用线程池的其他名字
     */
    public static final ExecutorService executor = workerPool;
    public static final ExecutorService executorService = workerPool;
}
