package app.device.info;

import android.content.Context;

import ad.interstitial.view.AppLog;

import org.json.JSONObject;

/**
 * The request info block of an ad request: the request's sign and when and from which package it was built.
 */
public final class InfoJsonBuilder {

    public static JSONObject buildInfo(final Context context, final String sign) {
        final JSONObject json = new JSONObject();
        try {
            json.put("sign", sign);
            json.put("packageName", context != null ? context.getPackageName() : null);
            json.put("timestamp", System.currentTimeMillis());
        } catch (final Exception ex) {
            AppLog.logErrorWithStack("InfoJsonBuilder", "buildInfo", ex);
        }
        return json;
    }
}
