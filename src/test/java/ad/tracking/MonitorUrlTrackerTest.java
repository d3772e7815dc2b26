/*
 * Checks that reporting an event fetches only that event's monitor URLs. A local HTTP server
 * records the method and path of each hit, and the test reads the hits in order with timeouts, so
 * it works whether the fetches run on the calling thread or in the background.
 */
package ad.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MonitorUrlTrackerTest {

    @Test
    public void viewEventFetchesTheAdsViewMonitorUrls() throws Exception {
        LinkedBlockingQueue<String> hits = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The URI includes the query string, so "/view?ad=7" is matched whole.
            hits.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            // A length of -1 sends 204 with no body, so the tracker gets a quick empty reply.
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            BaseAdInfo ad = new BaseAdInfo();
            ad.viewMonitorUrls = Arrays.asList(base + "/view?ad=7", base + "/view2");
            ad.clickMonitorUrls = Arrays.asList(base + "/click");
            Application app = RuntimeEnvironment.getApplication();

            // Only the VIEW event is reported, even though the ad also has a click URL.
            new MonitorUrlTracker<BaseAdInfo>(app, "tracker-test").report(AdEvent.VIEW, ad);

            // The hits are expected in the order the URLs appear in viewMonitorUrls.
            assertEquals("GET /view?ad=7", hits.poll(5, TimeUnit.SECONDS));
            assertEquals("GET /view2", hits.poll(5, TimeUnit.SECONDS));
            // only the event's own monitors are fetched
            assertTrue(hits.poll(300, TimeUnit.MILLISECONDS) == null);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
