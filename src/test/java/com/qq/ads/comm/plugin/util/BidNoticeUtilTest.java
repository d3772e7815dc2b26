/*
 * Checks handleBidResult for a lost bid with no ad data. It should send a report event with id
 * 1408005 and value 2, and submit a request whose URL contains the ad key and ends in "5051". It
 * should also mark that ad key as reported for the given bidding object.
 */
package com.qq.ads.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.plugin.core.AppContext;
import com.qq.e.comm.plugin.net.NetworkManager;
import com.qq.e.comm.plugin.report.ReportEvent;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BidNoticeUtilTest {

    @Test
    public void aLossWithoutAdDataSendsAFailureNoticeWithTheAdKeyAndCode() {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication(), "1");
        // Both recorders are static, so they are cleared before the call and index 0 below refers
        // to this call.
        ReportSender.events.clear();
        NetworkManager.getInstance().submitted.clear();
        // An empty anonymous body compiles only because IBidding declares no abstract methods.
        IBidding bidding = new IBidding() {
        };

        // The fifth argument, the ad data, is null, which is the case named in the test.
        BidNoticeUtil.handleBidResult(100, 2, "extra", "ad-7", null, new ReportParams(), bidding);

        ReportEvent event = ReportSender.events.get(0);
        assertEquals(1408005, event.getId());
        assertEquals(Integer.valueOf(2), event.getValue());
        String url = NetworkManager.getInstance().submitted.get(0).getUrl();
        // The URL is passed as the assertion message, so a failure shows it.
        assertTrue(url, url.contains("ad-7") && url.endsWith("5051"));
        assertTrue(BidNoticeUtil.isReported("ad-7", bidding));
    }
}
