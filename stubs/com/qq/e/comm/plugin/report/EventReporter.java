// Stand-in for the outside ad SDK core's event reporter: hands each event to the report channel stand-in.
package com.qq.e.comm.plugin.report;

public class EventReporter {
    public static void report(int id, BidContext bidContext) {
        ReportSender.send(id, bidContext, null, null);
    }

    public static void report(int id, BidContext bidContext, Integer value) {
        ReportSender.send(id, bidContext, value, null);
    }

    public static void report(int id, BidContext bidContext, Integer value, ReportParams params) {
        ReportSender.send(id, bidContext, value, params);
    }

    public static void report(int id, BidContext bidContext, Integer value, Integer value2, ReportParams params) {
        ReportParams all = params == null ? new ReportParams() : params;
        if (value2 != null) {
            all.put("value2", value2);
        }
        ReportSender.send(id, bidContext, value, all);
    }

    public static void reportStat(int id, BidContext bidContext, Integer value) {
        ReportSender.send(id, bidContext, value, null);
    }

    public static void reportStat(int id, BidContext bidContext, Integer value, ReportParams params) {
        ReportSender.send(id, bidContext, value, params);
    }
}
