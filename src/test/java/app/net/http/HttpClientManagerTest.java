/*
 * Runs a JDK HttpServer on a loopback port chosen by the system and points HttpRequestHelper and
 * HttpClientManager at its three paths. /echo replies with the request method and body, /fail
 * returns 500 "boom", and /slow answers after three seconds. Tests cover synchronous GET and POST
 * with text and bytes, the asynchronous callback, and how a server error and a read timeout come
 * back as an HttpResponse. A fresh server starts before each test and stops after it.
 */
package app.net.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The OkHttp layer against a loopback server: GET (config, payment check), POST (reports), async (key sync). */
@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. The base URL is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers with the method and the request body it got.
        server.createContext("/echo", ex -> reply(ex, 200, ex.getRequestMethod() + " " + new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        server.createContext("/fail", ex -> reply(ex, 500, "boom"));
        server.createContext("/slow", ex -> {
            try { Thread.sleep(3000); } catch (InterruptedException ignored) { }
            reply(ex, 200, "late");
        });
        // A cached pool gives each exchange its own thread, so the three-second sleep in /slow
        // holds up no other request.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void getReadsTheReply() {
        HttpResponse response = new HttpRequestHelper().get(base + "/echo");
        assertEquals(200, response.getStatusCode());
        // The trailing space is the echo's separator followed by an empty body, since a GET sends
        // none.
        assertEquals("GET ", response.getContent());
    }

    @Test
    public void postSendsTheBodyAndReadsTheReply() {
        HttpResponse json = new HttpRequestHelper().postJson(base + "/echo", "{\"a\":1}");
        assertEquals(200, json.getStatusCode());
        assertEquals("POST {\"a\":1}", json.getContent());

        // The bytes 'z' and 'q' are echoed as "POST zq". They are compared as raw bytes through
        // getBody rather than as decoded text.
        HttpResponse bytes = HttpClientManager.getInstance().postBytes(base + "/echo", new byte[] {'z', 'q'});
        assertEquals(200, bytes.getStatusCode());
        assertArrayEquals("POST zq".getBytes(StandardCharsets.UTF_8), bytes.getBody());
    }

    @Test
    public void postAsyncHandsTheReplyToTheCallback() throws Exception {
        // callAsync passes a null body, and the echoed "GET " shows that postAsync then sends a
        // GET.
        HttpResponse response = callAsync(HttpClientManager.getInstance(), base + "/echo");
        assertEquals(200, response.getStatusCode());
        assertEquals("GET ", response.getContent());
    }

    @Test
    public void serverErrorAndTimeoutReachTheCaller() throws Exception {
        // A 500 reply is not thrown: its status and body come back in the response like any other
        // reply.
        HttpResponse failed = HttpClientManager.getInstance().get(base + "/fail");
        assertEquals(500, failed.getStatusCode());
        assertEquals("boom", failed.getContent());

        // A separate manager gets a client rebuilt with a 300 ms read timeout, far below the
        // server's three-second delay, so the shared instance keeps its own timeouts.
        HttpClientManager manager = new HttpClientManager();
        manager.client = manager.client.newBuilder().readTimeout(300, TimeUnit.MILLISECONDS).build();
        HttpResponse timedOut = callAsync(manager, base + "/slow");
        // On a timeout, the status is HttpClientManager.lastErrorCode, the message is set and the
        // content is empty.
        assertEquals(HttpClientManager.lastErrorCode, timedOut.getStatusCode());
        assertNotNull(timedOut.getMessage());
        assertTrue(timedOut.getContent().isEmpty());
    }

    /**
     * Calls postAsync and blocks until the callback stores the response and counts the latch down.
     */
    private static HttpResponse callAsync(HttpClientManager manager, String url) throws InterruptedException {
        final AtomicReference<HttpResponse> result = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        manager.postAsync(url, null, response -> {
            result.set(response);
            done.countDown();
        }, "");
        // Waits at most ten seconds. A callback that never comes fails here rather than returning
        // null.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }

    private static void reply(HttpExchange ex, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The exact body length is sent in the headers before the body is written.
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Reads until read returns -1 at end of stream. The buffer is never empty, so a read of 0
        // bytes does not occur.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
