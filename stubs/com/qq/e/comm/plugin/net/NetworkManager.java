// Stand-in for the outside ad SDK core's network queue: keeps the requests it is given and sends each GET on one background thread.
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.HttpRequest2;
import com.qq.e.comm.plugin.net.http.HttpResponse;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkManager implements NetworkClient {
    private static final NetworkManager instance = new NetworkManager();
    public final List<HttpRequest2> submitted = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static NetworkManager getInstance() {
        return instance;
    }

    public void submit(final HttpRequest2 request, RequestPriority priority, final RequestCallback callback) {
        submitted.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    connection.setRequestMethod(request.getMethod().name());
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                        connection.addRequestProperty(header.getKey(), header.getValue());
                    }
                    int code = connection.getResponseCode();
                    connection.disconnect();
                    if (callback != null) {
                        callback.onSuccess(request, new HttpResponse(code));
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                }
            }
        });
    }
}
