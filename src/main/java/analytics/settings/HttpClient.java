package analytics.settings;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import http.NetClient;
import http.HttpRequest2;
import http.AdLogger2;
import http.UrlBuilder;

import http.HttpResult;

import app.config.store.LogUtil;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class HttpClient {
    public static HttpClient instance = null;
    public NetClient client = null;

    public HttpClient() {
        try {
            NetClient.Builder clientBuilder = new NetClient().newBuilder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            clientBuilder.connectTimeout(15L, timeUnit);
            clientBuilder.readTimeout(15L, timeUnit);
            clientBuilder.writeTimeout(15L, timeUnit);
            clientBuilder.proxy(Proxy.NO_PROXY);
            this.client = clientBuilder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HttpResult sendRequest(String url, byte[] data) {
        HttpRequest2 request;
        HttpResult httpResult = null;
        try {
            AdLogger2 requestBody = AdLogger2.create(UrlBuilder.toUrl(Base64DecryptUtils.decrypt(new byte[]{}, 114)), data);
            HttpRequest2.Builder builder = new HttpRequest2.Builder();
            builder.url(url);
            builder.body(requestBody);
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
