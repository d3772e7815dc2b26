/*
 * Sends fire-and-forget HTTP GET requests. The shorter overloads fill in defaults (random delay
 * allowed, no headers, no callback) and pass them to the four-argument form. That form builds an
 * HttpGetRequest, copies in the headers, logs the request and submits it to the NetworkManager
 * singleton. An empty url is only logged and nothing is sent.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.net.NetworkClient.RequestPriority;
import com.qq.e.comm.plugin.net.NetworkManager;
import com.qq.e.comm.plugin.net.RequestCallback;
import com.qq.e.comm.plugin.net.http.HttpGetRequest;
import com.qq.e.comm.plugin.net.http.HttpRequest2;
import com.qq.e.comm.plugin.net.http.HttpResponse;

import java.util.Map;

public class HttpUtil {
    public HttpUtil() {
    }

    /**
     * Defaults allowRandomDelay to true, which selects High priority.
     */
    public static void sendGet(String url) {
        sendGet(url, true, null);
    }

    public static void sendGet(String url, boolean allowRandomDelay) {
        sendGet(url, allowRandomDelay, null);
    }

    public static void sendGet(final String url, boolean allowRandomDelay, final RequestCallback callback) {
        sendGet(url, allowRandomDelay, null, callback);
    }

    /**
     * allowRandomDelay selects the priority: true gives High, false gives Low. If no callback is
     * given, a logging callback reports the status code on success or the exception message on
     * failure.
     */
    public static void sendGet(final String url, boolean allowRandomDelay, Map<String, String> headers, final RequestCallback callback) {
        if (TextUtils.isEmpty(url)) {
            Logger.debugFormat(Base64DecryptUtils.decrypt(new byte[0], 9), new Object[0]);
        } else {
            Logger.debugFormat(Base64DecryptUtils.decrypt(new byte[0], 243) + url, new Object[0]);
            HttpRequest2 request = new HttpGetRequest(url, HttpRequest2.HttpMethod.GET, null);
            // Null headers are allowed. When the map has duplicate keys, each entry is added
            // through addHeader in iteration order.
            if (headers != null) {
                for (Map.Entry<String, String> head : headers.entrySet()) {
                    request.addHeader(head.getKey(), head.getValue());
                }
            }

            String s = Logger.requestToString(request);
            Logger.debugMessage(Base64DecryptUtils.decrypt(new byte[0], 245), s);
            NetworkManager.getInstance().submit(request, allowRandomDelay ? RequestPriority.High : RequestPriority.Low, callback == null ? new RequestCallback() {
                @Override
                public void onSuccess(HttpRequest2 request, HttpResponse response) {
                    Logger.debugFormat(HexDecryptUtils.decrypt(new byte[0], 10) + url + Base64DecryptUtils.decrypt(new byte[0], 144) + response.getStatusCode(), new Object[0]);
                }

                @Override
                public void onFailure(Exception e) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[0], 246) + url + Base64DecryptUtils.decrypt(new byte[0], 85) + e.getMessage());
                }
            } : callback);
        }

    }
}
