/*
 * Sends POST requests through one shared OkHttp client set up with 15-second connect, read and
 * write timeouts and no proxy. getInstance creates the single instance on first call, and its
 * constructor builds the client once. sendRequest runs each call synchronously on the caller's
 * thread and returns the Response, or null when anything fails.
 */
package analytics.settings;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.MediaType;

import okhttp3.Response;

import app.config.store.LogUtil;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class HttpClient {
    /**
     * Filled by getInstance on its first call and reused afterwards.
     */
    public static HttpClient instance = null;
    public OkHttpClient client = null;

    /**
     * If building the client throws, the stack trace is printed and client stays null, so each
     * later sendRequest fails inside its catch and returns null.
     */
    public HttpClient() {
        try {
            OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            clientBuilder.connectTimeout(15L, timeUnit);
            clientBuilder.readTimeout(15L, timeUnit);
            clientBuilder.writeTimeout(15L, timeUnit);
            // NO_PROXY makes connections go direct even when the device has a system proxy set.
            clientBuilder.proxy(Proxy.NO_PROXY);
            this.client = clientBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller receives an open OkHttp Response and must close it; non-2xx responses are
     * returned as well, not treated as failures.
     */
    public Response sendRequest(String url, byte[] data) {
        Request request;
        Response httpResult = null;
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 114)), data);
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.post(requestBody);
            request = builder.build();
            httpResult = this.client.newCall(request).execute();
            return httpResult;
        } catch (Throwable error) {
            error.printStackTrace();
            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 95), HexDecryptUtils.decrypt(new byte[]{}, 95) + error);
            return httpResult;
        }
    }

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }
}
