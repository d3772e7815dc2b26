/*
 * Writes a message to LogUtil's error log without a throwable.
 */
package com.qq.ads.comm.plugin.util;

/**
 * 错误日志
 */
public class ErrorLogger {

    public static void log(String msg) {
        LogUtil.logError("", msg, null);
    }
}
