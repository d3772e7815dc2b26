/*
 * Wraps an org.json JSONObject behind chainable put overloads. Each overload skips empty keys and
 * logs, instead of throwing, on a JSONException. Every constructor leaves json non-null: a null
 * object, a blank or unparsable string, or a string equal to one special value all start an empty
 * object. getJson and toString expose that same underlying object.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {

    public JSONObject json;

    public JsonBuilder put(String key, int value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder() {
        this.json = new JSONObject();
    }

    public JsonBuilder(JSONObject json) {
        // A non-null object is kept by reference, so later puts also change the caller's object.
        this.json = json == null ? new JSONObject() : json;
    }

    public JsonBuilder(String jsonInString) {
        try {
            // The special value is compared after lowercasing, so the match ignores case.
            if (jsonInString == null || jsonInString.trim().isEmpty() || jsonInString.toLowerCase().equals(Base64DecryptUtils
                                                                                                          .decrypt(new byte[]{}, 72))) {
                this.json = new JSONObject();
            } else {
                this.json = new JSONObject(jsonInString);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.json = new JSONObject();
        }
    }

    /**
     * JSONObject rejects NaN and infinite doubles with a JSONException. That error is caught here
     * and the object is left unchanged.
     */
    public JsonBuilder put(String key, double value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JsonBuilder put(String key, String value) {
        try {
            // Unlike the Object overload, this one also drops empty strings, so put(key, "") adds
            // nothing.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public JSONObject getJson() {
        return this.json;
    }

    @Override
    public String toString() {
        return this.json.toString();
    }

    public JsonBuilder put(String key, Object value) {
        try {
            // A null value is skipped here. This avoids JSONObject.put(key, null), which would
            // remove an existing key.
            if (!TextUtils.isEmpty(key) && value != null) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }


    public JsonBuilder put(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                this.json.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

}
