// Stand-in for the outside ad SDK core's report client: builds the request query text and hands reports to the report channel stand-in.
package com.qq.e.comm.plugin.report;

import com.qq.e.comm.plugin.ad.AdRequestInfo;

import org.json.JSONObject;

public class ReportClient {
    public static String buildQuery(AdRequestInfo adRequestInfo) {
        if (adRequestInfo == null) {
            return "";
        }
        return "posid=" + adRequestInfo.getPosId() + "&adtype=" + (adRequestInfo.getAdType() == null ? "" : adRequestInfo.getAdType().getCode());
    }

    public static void report(int id, JSONObject data, AdRequestInfo adRequestInfo, String processId) {
        ReportParams params = new ReportParams().put("data", data).put("query", buildQuery(adRequestInfo)).put("ri", processId);
        ReportSender.send(id, params);
    }
}
