/*
 * Maps ad lifecycle events onto fixed numeric event ids and sends them through EventReporter, or
 * sends durations to DurationReporter. Most methods forward in one line. Many come in pairs: a
 * plain event, and a sibling that carries an int value under a different id. A BidContext
 * identifies the ad; the methods that take an AdItem build one with BidContext.of. reportResult,
 * reportBoolEvent and reportInterstitialFailure choose their id from a boolean, and
 * reportInterstitialFailure also builds error details with buildErrorParams.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.report.BidContext;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.report.ReportParams;

public class ReportHelper {
    public static void reportLoadSuccess(BidContext bidContext) {
        // Load success and the alternate event share stat id 1401007 and differ only in the code,
        // 1001 or 1002.
        EventReporter.reportStat(1401007, bidContext, 1001);
    }

    public static void reportAlternateEvent(final BidContext bidContext) {
        EventReporter.reportStat(1401007, bidContext, 1002);
    }

    public static void reportIntEvent(BidContext bidContext, int intValue) {
        EventReporter.report(9411007, bidContext, intValue);
    }

    public static void reportAlternateIntEvent(BidContext bidContext, int intValue) {
        EventReporter.report(9411006, bidContext, intValue);
    }

    public static void reportDuration(BidContext bidContext, long duration) {
        DurationReporter.reportDuration(bidContext, duration);
    }

    public static void reportAlternateDuration(BidContext bidContext, long duration) {
        DurationReporter.reportAlternateDuration(bidContext, duration);
    }

    public static void reportFailure(BidContext bidContext, ReportParams reportParams) {
        // Failures always carry the fixed value 3, with detail in reportParams.
        EventReporter.report(9411005, bidContext, Integer.valueOf(3), reportParams);
    }

    public static void reportResult(boolean isSuccess, BidContext bidContext, ReportParams reportParams) {
        // The two nulls fill the value slots, so only the id and reportParams vary with the
        // outcome.
        EventReporter.report(isSuccess ? 1030020 : 1030017, bidContext, null, null, reportParams);
    }

    public static void reportStateIntEvent(BidContext bidContext, int intValue) {
        // The int goes into the second value slot, with null in the first, unlike reportIntEvent,
        // which passes it directly after the context.
        EventReporter.report(1401001, bidContext, null, intValue, null);
    }

    public static void reportClickEvent(BidContext bidContext) {
        EventReporter.report(1401002, bidContext);
    }

    public static void reportClickIntEvent(BidContext bidContext, int intValue) {
        EventReporter.report(9411000, bidContext, intValue);
    }

    public static void reportExposeEvent(BidContext bidContext) {
        EventReporter.report(1401000, bidContext);
    }

    public static void reportExposeIntEvent(BidContext bidContext, int intValue) {
        EventReporter.report(9411002, bidContext, intValue);
    }

    public static void reportHoverIntEvent(BidContext bidContext, int intValue) {
        EventReporter.report(9411003, bidContext, intValue);
    }

    public static void reportCloseEvent(BidContext bidContext) {
        EventReporter.report(1401005, bidContext);
    }

    public static void reportCloseIntEvent(BidContext bidContext, int intValue) {
        EventReporter.report(9411004, bidContext, intValue);
    }

    public static void reportCloseDuration(BidContext bidContext, long duration) {
        DurationReporter.reportCloseDuration(bidContext, duration);
    }

    public static void reportSkipEvent(BidContext bidContext) {
        // A skip is reported with the fixed value 3 under 9411009, while the valued variant uses
        // 9411008.
        EventReporter.report(9411009, bidContext, 3);
    }

    public static void reportSkipIntEvent(BidContext bidContext, int intValue) {
        EventReporter.report(9411008, bidContext, intValue);
    }

    public static void reportSkipDuration(BidContext bidContext, long duration) {
        DurationReporter.reportSkipDuration(bidContext, duration);
    }

    public static void reportRenderEvent(BidContext bidContext) {
        EventReporter.report(1030013, bidContext);
    }

    public static void reportRenderIntEvent(BidContext bidContext, int intValue) {
        EventReporter.report(9411001, bidContext, intValue);
    }

    public static void reportBoolEvent(boolean isValid, BidContext bidContext) {
        EventReporter.report(isValid ? 1030023 : 1030022, bidContext);
    }

    public static void reportTimeCost(AdItem adItem, int code, long duration1, long duration2) {
        // The code and both durations travel as three named ReportParams entries under event
        // 1130105. reportTimeCostAlt has the same shape under 1130104 with its own keys.
        EventReporter.report(1130105, BidContext.of(adItem), null, null, new ReportParams().put(HexDecryptUtils.decrypt(new byte[]{}, 35), code).put(HexDecryptUtils.decrypt(new byte[]{}, 250), duration1).put(HexDecryptUtils.decrypt(new byte[]{}, 211), duration2));
    }

    public static void reportTimeCostAlt(AdItem adItem, int code, long duration1, long duration2) {
        EventReporter.report(1130104, BidContext.of(adItem), null, null, new ReportParams().put(HexDecryptUtils.decrypt(new byte[]{}, 220), code).put(HexDecryptUtils.decrypt(new byte[]{}, 249), duration1).put(Base64DecryptUtils.decrypt(new byte[]{},  (byte) 101), duration2));
    }

    public static void reportPlacementEvent(AdItem adItem) {
        EventReporter.report(1130103, BidContext.of(adItem));
    }

    public static void reportDurations(BidContext bidContext, long firstDuration, long secondDuration) {
        DurationReporter.reportDurations(bidContext, firstDuration, secondDuration);
    }

    /**
     * Only the two unified interstitial types are reported; any other type returns without
     * reporting. For example, fullscreen with isNormal false sends 1030007 with the exception
     * message, and with isNormal true sends 1030009 with no params.
     */
    public static void reportInterstitialFailure(AdType adType, boolean isNormal, BidContext bidContext, int npaCode, Exception exception) {
        int eventId;
        if (adType == AdType.UNIFIED_INTERSTITIAL_FULLSCREEN) {
            eventId = isNormal ? 1030009 : 1030007;
        } else if (adType == AdType.UNIFIED_INTERSTITIAL) {
            eventId = isNormal ? 1031007 : 1031008;
        } else {
            return;
        }
        ReportParams reportParams = !isNormal ? buildErrorParams(exception, null) : null;
        EventReporter.reportStat(eventId, bidContext, Integer.valueOf(npaCode), reportParams);
    }

    /**
     * Each argument is added only when non-null, so two nulls give an empty ReportParams. A null
     * exception message is still put.
     */
    public static ReportParams buildErrorParams(Exception e, String str) {
        ReportParams reportParams = new ReportParams();
        if (e != null) {
            String message = e.getMessage();
            reportParams.put(HexDecryptUtils.decrypt(new byte[0],  (byte) 99), message);
        }
        if (str != null) {
            reportParams.put(HexDecryptUtils.decrypt(new byte[0],  (byte) 60), str);
        }
        return reportParams;
    }
}
