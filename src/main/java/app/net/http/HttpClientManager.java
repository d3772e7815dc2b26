/*
 * Wraps one shared OkHttpClient, built from RequestConfig timeouts, and turns OkHttp results into
 * HttpResponse objects. The synchronous post, postForBytes and getWithParams block on execute and
 * copy the status, the message and either the body text or the body bytes. postAsync enqueues a
 * request and reports to a ResponseCallback from OkHttp's own thread. Query strings come from
 * buildUrlWithParams. Errors are logged rather than thrown, so when no response arrives the caller
 * gets an HttpResponse that still holds its defaults.
 */
package app.net.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.config.store.LogUtil;

import okhttp3.RequestBody;
import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.MediaType;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class HttpClientManager {

    public static String tag = "HttpClientManager";
    /**
     * Status written into the async failure response; -1 can never be a real HTTP status, so
     * callers can spot a failure that had no response.
     */
    public static int lastErrorCode = -1;

    public static String getTag() {
        return tag;
    }

    public RequestConfig config;
    public OkHttpClient client;

    public static HttpClientManager instance;
    public static ReentrantLock instanceLock = new ReentrantLock();

    /**
     * Checks instance before and after taking the lock, so once the manager exists callers skip
     * locking, and threads racing on the first call still build only one manager.
     */
    public static HttpClientManager getInstance() {
        if (null == instance) {
            instanceLock.lock();
            if (null == instance) {
                instance = new HttpClientManager();
            }
            instanceLock.unlock();
        }
        return instance;
    }

    /**
     * Timeouts are read as seconds (60 each by default) and Proxy.NO_PROXY makes requests bypass
     * any system proxy. If building throws, the exception is swallowed and client stays null;
     * later requests then fail inside their own try blocks and return a default response.
     */
    public HttpClientManager() {
        try {
            config = new RequestConfig();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(config.connectTimeout, TimeUnit.SECONDS);
            builder.readTimeout(config.readTimeout, TimeUnit.SECONDS);
            builder.writeTimeout(config.writeTimeout, TimeUnit.SECONDS);
            builder.proxy(Proxy.NO_PROXY);
            client = builder.build();
        } catch (Exception ex) {

        }
    }

    /**
     * Blocks the calling thread until the whole body has been read as a string; on any exception
     * only its message is logged, and the result keeps status 500 with empty content.
     */
    public HttpResponse post(String url, RequestBody body) {
        LogUtil.logVerbose(tag, HexDecryptUtils.decrypt(new byte[]{}, 52) + url + Base64DecryptUtils.decrypt(new byte[]{}, 143) + body.toString());

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);

        Request request = builder.build();
        HttpResponse response = new HttpResponse();
        try {
            // execute returns normally for any HTTP status, so 4xx and 5xx codes are copied as
            // they are rather than treated as failures.
            Response httpResult = client.newCall(request).execute();
            response.setStatusCode(httpResult.code());
            response.setMessage(httpResult.message());
            response.setContent(httpResult.body().string());
        } catch (Exception ex) {
            LogUtil.logMessage(tag, ex.getMessage());
        }

        return response;

    }

    /**
     * Sends a GET, with params appended to the URL and tag attached to the Request; this parameter
     * tag hides the static field of the same name, which is why the callbacks call getTag().
     */
    public void postAsync(String url, Map<String, String> params, final HttpRequestHelper.ResponseCallback ResponseCallback, String tag) {
        try {
            Request.Builder builder = new Request.Builder();
            url = buildUrlWithParams(url, params);
            builder.url(url);
            builder.tag(tag);
            builder.get();

            Request request = builder.build();
            // One HttpResponse is shared by both callbacks, which is safe because OkHttp calls
            // exactly one of them per call.
            final HttpResponse response = new HttpResponse();
            // enqueue returns at once, and both callbacks run on OkHttp's dispatcher thread, so
            // ResponseCallback must switch threads itself before touching UI.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.logVerbose(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 241) + e.toString());
                    if (null != ResponseCallback) {
                        // Failure result: status lastErrorCode, the exception message, and content
                        // left empty.
                        response.setStatusCode(lastErrorCode);
                        response.setMessage(e.getMessage());
                        ResponseCallback.onResponse(response);
                    }
                }

                @Override
                public void onResponse(Call call, Response httpResult) throws IOException {
                    LogUtil.logVerbose(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 66) + httpResult.toString());
                    if (null != ResponseCallback) {
                        response.setStatusCode(httpResult.code());
                        response.setMessage(httpResult.message());
                        response.setContent(httpResult.body().string());
                        ResponseCallback.onResponse(response);
                    }

                }
            });
        } catch (Exception ex) {

            // Errors before enqueue, such as an invalid URL rejected by Request.Builder.url, are
            // printed here and the callback is never invoked.
            ex.printStackTrace();
        }
    }

    public HttpResponse get(String url) {
        return getWithParams(url, null);
    }

    /**
     * Same flow as post but for a GET; exceptions go to printStackTrace instead of LogUtil.
     */
    public HttpResponse getWithParams(String url, Map<String, String> params) {
        Request.Builder builder = new Request.Builder();
        url = buildUrlWithParams(url, params);
        builder.url(url);
        builder.get();

        Request request = builder.build();
        HttpResponse response = new HttpResponse();
        try {
            Response httpResult = client.newCall(request).execute();
            response.setStatusCode(httpResult.code());
            response.setMessage(httpResult.message());
            response.setContent(httpResult.body().string());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return response;

    }

    /**
     * The body is a string, and the reply is read as text into content.
     */
    public HttpResponse postText(String url, String body) {
        return post(url, RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 151)), body));
    }

    /**
     * Goes through postForBytes, so the reply is stored as raw bytes in body instead of as text.
     */
    public HttpResponse postBytes(String url, byte[] body) {
        return postForBytes(url, RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 41)), body));
    }

    /**
     * Unlike postBytes, this goes through post, so the reply is read as text into content.
     */
    public HttpResponse postBytesWithType(String url, byte[] body) {
        return post(url, RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 231)), body));
    }

    /**
     * Same as post except that the reply is read with bytes() into body, leaving content empty.
     */
    public HttpResponse postForBytes(String url, RequestBody body) {
        LogUtil.logVerbose(tag, HexDecryptUtils.decrypt(new byte[]{}, 196) + url + Base64DecryptUtils.decrypt(new byte[]{}, 22) + body.toString());

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(body);

        Request request = builder.build();
        HttpResponse response = new HttpResponse();
        try {
            Response httpResult = client.newCall(request).execute();
            response.setStatusCode(httpResult.code());
            response.setMessage(httpResult.message());
            response.setBody(httpResult.body().bytes());
        } catch (Exception ex) {
            LogUtil.logMessage(tag, ex.getMessage());
        }

        return response;

    }

    /**
     * A null or empty map returns url unchanged. Each entry adds a leading separator, its key, a
     * middle separator and its value, with keys and values appended exactly as given.
     */
    public final String buildUrlWithParams(String url, Map<String, String> params) {
        if (null == params) {
            return url;
        }
        StringBuilder urlBuilder = new StringBuilder(url);
        boolean isFirst = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The first entry gets a different pair of separators, but only when the URL does not
            // already contain the tested substring.
            if (isFirst && !url.contains(Base64DecryptUtils.decrypt(new byte[]{}, 158))) {
                urlBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 100));
                urlBuilder.append(entry.getKey());
                urlBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 5));
                urlBuilder.append(entry.getValue());
                // isFirst is cleared only in this branch, so when the URL already contains the
                // substring every entry uses the second form.
                isFirst = false;
                continue;
            }

            urlBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 241));
            urlBuilder.append(entry.getKey());
            urlBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 44));
            urlBuilder.append(entry.getValue());
        }

        return urlBuilder.toString();
    }
}
