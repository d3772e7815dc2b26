/*
 * Simple predicates over strings and a request result.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.request.result.RequestResult;

public class ValueChecks {

    public static boolean startsWithPrefix(String value) {
        // A null value throws NullPointerException rather than returning false.
        return value.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 175));
    }

    public static boolean isResultSuccess(RequestResult result) {
        return result.getCode() == 100;
    }

    public static boolean isValidLength(String value) {
        // True for 1 to 12 characters, and false for null or empty.
        return !TextUtils.isEmpty(value) && value.length() <= 12;
    }
}
