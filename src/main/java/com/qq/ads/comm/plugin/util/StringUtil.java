/*
 * Builds and inspects query strings on URLs. appendParam adds key=value with the value
 * URL-encoded, replaceParam rewrites an existing pair or else appends, and checkParam compares a
 * pair's value with the encoded form of a given value; keys are used as given and never encoded.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 链接参数的拼接、替换与检查
 */
public class StringUtil {

    /**
     * 在链接后追加参数 key=value（值做 URL 编码）
     */
    public static String appendParam(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        // A URL that already has a query gets "&", otherwise "?"; for example "a?x=1" plus y="b c"
        // gives "a?x=1&y=b+c".
        String separator = url.indexOf('?') >= 0 ? "&" : "?";
        return url + separator + key + "=" + encode(value);
    }

    public static String addParam(String url, String key, String value) {
        return appendParam(url, key, value);
    }

    /**
     * 链接中已有参数 key 时替换它的值，没有时追加
     */
    public static String replaceParam(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        int query = url.indexOf('?');
        if (query >= 0) {
            // Limit -1 keeps trailing empty pieces, so joining the pieces back reproduces the
            // query exactly, apart from the replaced pair.
            String[] pairs = url.substring(query + 1).split("&", -1);
            for (int i = 0; i < pairs.length; i++) {
                // Only the first pair whose name equals key is replaced; later duplicates are left
                // as they are.
                String name = pairs[i].split("=", 2)[0];
                if (name.equals(key)) {
                    pairs[i] = key + "=" + encode(value);
                    return url.substring(0, query + 1) + TextUtils.join("&", pairs);
                }
            }
        }
        return appendParam(url, key, value);
    }

    /**
     * 链接中参数 key 的值是否为 value
     */
    public static boolean checkParam(String url, String key, String value) {
        if (url == null) {
            return false;
        }
        int query = url.indexOf('?');
        if (query < 0) {
            return false;
        }
        for (String pair : url.substring(query + 1).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(key)) {
                // The URL's value is compared as written, so it must be in encoded form; a null
                // value matches "key=" or a bare "key".
                return encode(value).equals(parts.length > 1 ? parts[1] : "");
            }
        }
        return false;
    }

    /**
     * Null becomes the empty string; UTF-8 is always supported, so the catch branch does not run
     * in practice.
     */
    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
