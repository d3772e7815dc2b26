package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The worker's input keys and its Range header's name are hidden strings ("" under the stand-in): every input value
 * lands under one key, and OkHttp refuses the empty header name, so the work fails before any request is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {

    @Test
    public void workStopsAtTheHiddenRangeHeaderBeforeAnyRequest() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            requests.incrementAndGet();
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Data input = new Data.Builder().putString("", "http://127.0.0.1:" + server.getAddress().getPort() + "/f.bin").build();

            ListenableFuture<ListenableWorker.Result> result = new DownloadWorker(app, new WorkerParameters(input)).startWork();

            ExecutionException failure = assertThrows(ExecutionException.class, () -> result.get(5, TimeUnit.SECONDS));
            assertTrue(failure.getCause() instanceof IllegalArgumentException);
            assertEquals(0, requests.get());
        } finally {
            server.stop(0);
        }
    }
}
