/*
 * Collects the device model, maker, API level, operator type and screen size into a JSON object
 * for reports.
 */
package com.qq.ads.comm.plugin.util;

import android.os.Build;
import android.util.Pair;

import com.qq.e.comm.plugin.core.AppContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报用的设备信息
 */
public class DeviceInfo {

    public static JSONObject get() {
        JSONObject json = new JSONObject();
        // A JSONException is logged, and the object is returned with whatever was added before the
        // failure.
        try {
            json.put("model", Build.MODEL);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("os", Build.VERSION.SDK_INT);
            json.put("operator", DeviceInfoUtil.getOperatorType(AppContext.getInstance().getContext()));
            Pair<Integer, Integer> size = DeviceInfoUtil.getScreenSize();
            // getScreenSize gives (height, width)
            json.put("width", size.second);
            json.put("height", size.first);
        } catch (JSONException e) {
            Logger.error(e.getMessage(), e);
        }
        return json;
    }

    public static String getDeviceId() {
        return DeviceInfoUtil.getDeviceId();
    }
}
