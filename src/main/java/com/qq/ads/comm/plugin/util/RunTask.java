/*
 * Logs the running thread's name, then refreshes network info with NetInfoUtil's refreshing flag
 * set before the refresh and cleared after it.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;

public final class RunTask implements Runnable {
    @Override
    public void run() {
        Object[] args = new Object[]{Thread.currentThread().getName()};
        String message = HexDecryptUtils.decrypt(new byte[]{}, 37);
        LogUtil.debug(message, args);
        NetInfoUtil.setRefreshing(true);
        NetInfoUtil.refresh();
        NetInfoUtil.setRefreshing(false);
    }
}
