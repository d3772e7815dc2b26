package ad.sdk.core.base.internal.util.common;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Query parameters of ad URLs.
 */
public class UrlQueryHelper {

    // The URL with its parameter `key` set to `encodedValue` (already URL-encoded): an existing value is replaced,
    // else the parameter is appended. The URL as it is when it or the key is empty.
    public static String appendQuery(String url, String key, String encodedValue) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String query = uri.getEncodedQuery();
        StringBuilder newQuery = new StringBuilder();
        if (!TextUtils.isEmpty(query)) {
            for (String pair : query.split("&")) {
                String name = pair.contains("=") ? pair.substring(0, pair.indexOf('=')) : pair;
                if (!key.equals(Uri.decode(name))) {
                    newQuery.append(newQuery.length() > 0 ? "&" : "").append(pair);
                }
            }
        }
        newQuery.append(newQuery.length() > 0 ? "&" : "").append(Uri.encode(key)).append('=')
                .append(encodedValue == null ? "" : encodedValue);
        return uri.buildUpon().encodedQuery(newQuery.toString()).build().toString();
    }
}
