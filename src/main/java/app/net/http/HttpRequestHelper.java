/*
 * Thin helper over the shared HttpClientManager: the synchronous methods wrap strings in
 * RequestBody and forward them, and postAsync runs a form post on TaskExecutor, then passes the
 * result to the callback on the main thread.
 */
package app.net.http;

import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.config.store.MainThreadRunner;
import app.task.TaskExecutor;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import java.util.Map;

public class HttpRequestHelper {

    /**
     * The RequestConfig made here is not kept; what matters is that initManager creates the
     * manager singleton early.
     */
    public HttpRequestHelper() {
        new RequestConfig();
        initManager();
    }

    public interface ResponseCallback {
        void onResponse(HttpResponse response);
    }

    public final void initManager() {
        HttpClientManager.getInstance();
    }

    public HttpResponse get(String url) {
        return getWithParams(url, null);
    }

    /**
     * Any exception from the manager becomes a fresh default HttpResponse (status 500, empty
     * content) instead of reaching the caller.
     */
    public HttpResponse getWithParams(String url, Map<String, String> params) {
        try {
            HttpClientManager client = HttpClientManager.getInstance();
            return client.getWithParams(url, params);
        } catch (Exception ex) {
            return new HttpResponse();
        }
    }

    public HttpResponse postJson(String url, String json) {
        RequestBody body = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 108)), json);
        return postRequest(url, body);
    }

    public HttpResponse postFormText(String url, String formData) {
        RequestBody body = RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 173)), formData);
        return postRequest(url, body);
    }

    /**
     * Logs at Android info level before delegating, and the manager's post logs the same request
     * again at verbose level.
     */
    public final HttpResponse postRequest(String url, RequestBody body) {
        String logMessage = HexDecryptUtils.decrypt(new byte[]{}, 205) + url + HexDecryptUtils.decrypt(new byte[]{}, 225) + body.toString();
        Log.i(Base64DecryptUtils.decrypt(new byte[]{}, 127), logMessage);
        return HttpClientManager.getInstance().post(url, body);
    }

    /**
     * Two thread hops: the blocking post runs on TaskExecutor, then the result is handed to the
     * main thread. A null callback is checked only there, so the request is still sent.
     */
    public void postAsync(final String url, final String formData, final ResponseCallback callback) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final HttpResponse response = postFormText(url, formData);
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != callback) {
                            callback.onResponse(response);
                        }
                    }
                });
            }
        });
    }
}
