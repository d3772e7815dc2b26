/*
 * Builds a request signature string and hashes it with MD5.
 */
package app.net.query;

import ad.interstitial.view.Md5Utils;
import app.api.core.HttpHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SignatureUtils {

    // MD5 of host, path, the parameters sorted by name (name=value joined by '&') and the secret.
    public static String sign(String host, String path, List<HttpHeader> params, String secret) {
        StringBuilder sb = new StringBuilder();
        // A null host or path is skipped, not written as text.
        if (host != null) sb.append(host);
        if (path != null) sb.append(path);
        // Works on a copy, so the caller's list keeps its order.
        List<HttpHeader> sorted = params == null ? new ArrayList<HttpHeader>() : new ArrayList<HttpHeader>(params);
        // Names are compared case-sensitively, so uppercase sorts before lowercase. The sort is
        // stable, so entries with the same name keep their order.
        Collections.sort(sorted, new Comparator<HttpHeader>() {
            @Override
            public int compare(HttpHeader a, HttpHeader b) {
                return a.getName().compareTo(b.getName());
            }
        });
        for (int i = 0; i < sorted.size(); i++) {
            // Example: host "a.com", path "/p", params b=2 and a=1, secret "s" give
            // "a.com/p?a=1&b=2s", which is then hashed.
            sb.append(i == 0 ? '?' : '&').append(sorted.get(i).getName()).append('=').append(sorted.get(i).getValue());
        }
        sb.append(secret);
        return Md5Utils.md5String(sb.toString());
    }
}
