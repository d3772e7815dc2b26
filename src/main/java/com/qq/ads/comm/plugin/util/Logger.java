/*
 * Thin aliases over the inherited LogUtil methods, each forwarding to one of them, plus a
 * formatter that turns an HTTP request into log text. Several names share one target: debugFormat
 * with a tag, debugTagged and debugWithTag all call log(tag, format, args). Likewise, debugFormat
 * without a tag and debugUntagged both call log(format, args).
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.net.http.HttpRequest2;

import java.util.Map;

/**
 * 插件日志：{@link LogUtil} 之上的带标签、带格式参数的写法
 */
public class Logger extends LogUtil {

    public static void log(String msg, Throwable throwable) {
        logThrowable("", msg, throwable);
    }

    public static void debugFormat(String tag, String format, Object... args) {
        log(tag, format, args);
    }

    public static void debugFormat(String format, Object... args) {
        log(format, args);
    }

    public static void debugTagged(String tag, String format, Object... args) {
        log(tag, format, args);
    }

    public static void debugWithTag(String tag, String format, Object... args) {
        log(tag, format, args);
    }

    public static void debugUntagged(String format, Object... args) {
        log(format, args);
    }

    public static void debugMessage(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void debugException(String tag, String msg, Throwable throwable) {
        logThrowable(tag, msg, throwable);
    }

    public static void error(String tag, String msg) {
        logError(tag, msg, null);
    }

    public static void errorTagged(String tag, String msg, Throwable throwable) {
        logError(tag, msg, throwable);
    }

    /**
     * 请求的方法、地址和请求头，用于日志
     */
    public static String requestToString(HttpRequest2 request) {
        // A null request gives the text "null" instead of throwing.
        if (request == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(request.getMethod()).append(' ').append(request.getUrl());
        // Each header adds a line "Key: Value" in the map's iteration order: GET /a with the
        // header Accept: json gives "GET /a" and "Accept: json" on two lines.
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            sb.append('\n').append(header.getKey()).append(": ").append(header.getValue());
        }
        return sb.toString();
    }
}
