/*
 * Sends a duration as a report event whose params are a kind label and the millisecond count. Each
 * public method fixes the label, and one of them sends a pair.
 */
package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.report.BidContext;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportParams;

/**
 * 时长上报：以时长种类和毫秒数作为参数上报
 */
public class DurationReporter {

    public static void reportDuration(BidContext bidContext, long duration) {
        report(bidContext, "load", duration);
    }

    public static void reportAlternateDuration(BidContext bidContext, long duration) {
        report(bidContext, "load_alt", duration);
    }

    public static void reportCloseDuration(BidContext bidContext, long duration) {
        report(bidContext, "close", duration);
    }

    public static void reportSkipDuration(BidContext bidContext, long duration) {
        report(bidContext, "skip", duration);
    }

    public static void reportDurations(BidContext bidContext, long firstDuration, long secondDuration) {
        // These are two separate events, first then second, each sent through report.
        report(bidContext, "first", firstDuration);
        report(bidContext, "second", secondDuration);
    }

    private static void report(BidContext bidContext, String kind, long duration) {
        // reportCloseDuration(ctx, 1500) sends the params kind "close" and duration 1500, with the
        // leading 0 and null passed as they are.
        EventReporter.report(0, bidContext, null, new ReportParams().put("kind", kind).put("duration", duration));
    }
}
