/*
 * Models an HTTP request built from a url string. The constructor splits the url into host and
 * path, while query parameters and headers collect in separate lists. a() builds the final url and
 * appends the query only for GET, the default method; the setters change url or method later
 * without parsing host and path again.
 */
package com.miui.zeus.mimo.sdk.server.http;

import app.api.core.HttpHeader;
import ad.interstitial.view.AppLog;
import ad.interstitial.view.query.AdEventHost;

import java.util.ArrayList;
import java.util.List;

public class HttpRequest {

    // host part of the url
    public String d;

    // path part of the url, without the query
    public String c;

    // full url
    public String b;

    public Method a = Method.GET;

    // query parameters
    public List<HttpHeader> e = new ArrayList<>();

    // request headers
    public List<HttpHeader> f = new ArrayList<>();
    public static final String g = "HttpRequest";

    public HttpRequest(String url) {
        this.b = url;
        // Only urls containing "://" are split; otherwise the host and path fields stay null.
        int index = this.b.indexOf("://");
        if (index >= 0) {
            String tmp = this.b.substring(index + "://".length(),
                    this.b.length());
            index = tmp.indexOf("/");
            if (index < 0) {
                // no path after the host
                index = tmp.contains("?") ? tmp.indexOf("?") : tmp.length();
            }
            d = tmp.substring(0, index);
            c = tmp.substring(
                    index,
                    tmp.contains("?") ? tmp.indexOf("?") : tmp.length());
        }
    }

    /**
     * Any exception while parsing, for example from a null url, is logged with its stack and
     * becomes a null return, so callers must check for null.
     */
    public static HttpRequest a(String url) {
        try {
            return new HttpRequest(url);
        } catch (Exception e) {
            AppLog.logErrorWithStack(g, "Exception when building http request for " + url, e);
        }

        return null;
    }

    public String a() {
        if (a == Method.GET) {
            String paramString = AdEventHost.buildQueryString(e);
            // A "?" is added only when the url holds none; the query text itself comes from
            // AdEventHost.buildQueryString.
            return (b.contains("?") ? b : b + "?") + paramString;
        } else {
            return b;
        }
    }

    public enum Method {
        POST, GET
    }

    public void a(Method method) {
        this.a = method;
    }

    public void a(String key, String value) {
        this.f.add(new HttpHeader(key, value));
    }

    public List<HttpHeader> b() {
        return f;
    }

    /**
     * Replaces only the full url; host and path keep the values parsed in the constructor.
     */
    public void b(final String url) {
        this.b = url;
    }

    public void b(String k, String v) {
        e.add(new HttpHeader(k, v));
    }

    public String c() {
        return d;
    }

    public Method d() {
        return a;
    }

    public String e() {
        return c;
    }

    public List<HttpHeader> f() {
        return e;
    }

    public String g() {
        return b;
    }

    @Override
    public String toString() {
        try {
            String paramString = "";
            boolean first = true;
            // Joins the query parameters as name=value pairs with "&" between them and no
            // encoding; with no parameters only the url, plus "?" when it had none, remains.
            for (HttpHeader param : e) {
                if (!first) {
                    paramString += "&";
                } else {
                    first = false;
                }
                paramString += param.getName() + "=" + param.getValue();
            }
            return (b.contains("?") ? b : b + "?") + paramString;
        } catch (Exception ex) {
            // Any failure while building the text falls back to the bare url.
            return b;
        }
    }

}
