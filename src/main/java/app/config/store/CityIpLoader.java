package app.config.store;

import android.content.Context;

import com.reyun.tracking.utils.az;

public class CityIpLoader {

    /**
     * The address of a service: the app's URL lookup for {@code key}, else {@code defaultUrl};
     * with {@code secure}, an http address is asked over https.
     */
    public static String buildUrlWithMode(Context context, boolean secure, String key, String defaultUrl) {
        String url = az.tZvNLiQEBRi(key, defaultUrl);
        if (url == null) {
            return "";
        }
        if (secure && url.startsWith("http://")) {
            url = "https://" + url.substring("http://".length());
        }
        return url;
    }
}
