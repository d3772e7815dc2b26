package com.qq.ads.comm.plugin.util;

import java.util.concurrent.ScheduledExecutorService;

/**
 * {@link ad.interstitial.view.ThreadPools} under the name this package calls.
 */
public class ThreadPools extends ad.interstitial.view.ThreadPools {
    /**
     * 定时任务
     */
    public static final ScheduledExecutorService scheduledExecutor = scheduledPool;
}
