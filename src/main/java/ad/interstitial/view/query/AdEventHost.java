/*
 * One static helper turns a list of parameters into query text. A null list gives an empty string.
 */
package ad.interstitial.view.query;

import app.api.core.HttpHeader;

import java.net.URLEncoder;
import java.util.List;

public class AdEventHost {

    // The parameters as a URL-encoded query string: name=value joined by '&'.
    public static String buildQueryString(List<HttpHeader> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return sb.toString();
        }
        for (HttpHeader param : params) {
            // Null entries are skipped. The separator depends on the builder's length, so the
            // result never starts with '&'.
            if (param == null) continue;
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(URLEncoder.encode(param.getName(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            } catch (Exception e) {
                // If encoding throws, the pair is appended unencoded rather than dropped.
                sb.append(param.getName()).append('=').append(param.getValue());
            }
        }
        return sb.toString();
    }
}
