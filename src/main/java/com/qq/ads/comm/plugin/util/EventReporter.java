/*
 * Sends two kinds of report events, with fixed codes 2020001 and 2020002, each carrying the
 * session ID, ad type and bid context. The first adds the app ID and the placement ID, the second
 * a single action string. Both hand the finished event straight to ReportSender.send.
 */
package com.qq.ads.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.manager.AppContext;
import com.qq.e.comm.plugin.report.BidContext;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

/**
 * 事件上报
 */
public class EventReporter {

  /**
   * 上报事件，附带应用ID和广告位ID参数
   */
  public static void reportEventWithCount(long sessionId, int adType, String posID, BidContext bidContext) {
    final ReportEvent event = new ReportEvent(2020001).
            setSessionId(sessionId).
            setAdType(adType);
    event.setBidContext(bidContext);
    // Read from the global AppContext on each call, so it reflects the current config; the chained
    // calls need AppContext's status and config to exist.
    final int appId = AppContext.getInstance().getAppStatus().getConfig().getAppId();
    ReportParams params = new ReportParams();
    event.setParams(params.put(HexDecryptUtils.decrypt(new byte[]{}, 166), appId).
            put(Base64DecryptUtils.decrypt(new byte[]{}, 105), posID));
    ReportSender.send(event);
  }

  /**
   * 上报事件，附带action参数
   */
  public static void reportEventWithString(long sessionId, int adType, String action, BidContext bidContext) {
    final ReportEvent event = new ReportEvent(2020002).
            setSessionId(sessionId).
            setAdType(adType);
    event.setBidContext(bidContext);
    ReportParams params = new ReportParams();
    event.setParams(params.put(Base64DecryptUtils.decrypt(new byte[]{}, 173), action));
    ReportSender.send(event);
  }

}
