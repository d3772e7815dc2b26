// Stand-in for the outside ad SDK core's event report channel: keeps the events it is given (there is no report server here).
package com.qq.e.comm.plugin.report;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportSender {
    public static final List<ReportEvent> events = new CopyOnWriteArrayList<>();

    public static void send(ReportEvent event) {
        events.add(event);
    }

    public static void send(int id, ReportParams params) {
        send(id, null, null, params);
    }

    public static void send(int id, BidContext bidContext, Integer value, ReportParams params) {
        ReportEvent event = new ReportEvent(id).setValue(value);
        event.setBidContext(bidContext);
        event.setParams(params);
        send(event);
    }

    public static void sendWithParams(int id, BidContext bidContext, Integer value, ReportParams params) {
        send(id, bidContext, value, params);
    }

    public static void sendWithValue(int id, ReportParams params, Integer value) {
        send(id, null, value, params);
    }

    public static void report(int id, BidContext bidContext) {
        send(id, bidContext, null, null);
    }

    public static void report(int id, BidContext bidContext, Integer value) {
        send(id, bidContext, value, null);
    }

    public static void report(int id, BidContext bidContext, Integer value, ReportParams params) {
        send(id, bidContext, value, params);
    }

    public static void reportEvent(int id, BidContext bidContext, Integer value, ReportParams params) {
        send(id, bidContext, value, params);
    }

    public static void reportWithValue(int id, BidContext bidContext, Integer value) {
        send(id, bidContext, value, null);
    }
}
