// Stand-in for the outside ad SDK's download reporter: hands the step to the report channel stand-in.
package com.qq.e.comm.plugin.download;

import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.model.AdSpec;
import com.qq.e.comm.plugin.report.BidContext;
import com.qq.e.comm.plugin.report.ReportSender;

public class DownloadReporter {
    public static void report(int step, AdType adType, AdSpec adSpec) {
        ReportSender.report(step, new BidContext().setAdType(adType));
    }
}
