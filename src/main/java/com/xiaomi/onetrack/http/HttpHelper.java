/*
 * Sends HTTP requests through HttpURLConnection and returns each response body as a string, or
 * null when the request fails. postBytes writes a raw byte body and adds headers built from a
 * token from ConfigManager, the current time, the network type and the app version. postForm and
 * httpGet both pass to doRequest, which uses buildQuery to encode the parameters, optionally with
 * a signature from signParams. It then either appends the query to the URL or writes it as the
 * body, depending on which decoded method constant the caller's method string matches.
 * followRedirects separately probes a URL by following redirects by hand.
 */
package com.xiaomi.onetrack.http;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.crypto.HashUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members; the private constructor prevents instantiation.
 */
public class HttpHelper {
    /**
     * Caps the hops followed in followRedirects: up to three redirects, so at most four requests,
     * before the probe gives up and reports true.
     */
    private static final int MAX_REDIRECTS = 3;
    /**
     * Ten seconds to connect and fifteen to read; followRedirects repeats these values as literals
     * instead of using the constants.
     */
    public static final int CONNECT_TIMEOUT_MS = 10000;
    public static final int READ_TIMEOUT_MS = 15000;

    private HttpHelper() {
    }

    private static String TAG = HexDecryptUtils.decrypt(new byte[] {}, 102);
    private static final String HEX_STRING_81 = HexDecryptUtils.decrypt(new byte[] {}, 81);
    private static final String HEX_STRING_161 = HexDecryptUtils.decrypt(new byte[] {}, 161);
    private static final String HEX_STRING_117 = HexDecryptUtils.decrypt(new byte[] {}, 117);
    private static final String BASE64_STRING_188 = Base64DecryptUtils.decrypt(new byte[] {}, 188);
    private static final String BASE64_STRING_7 = Base64DecryptUtils.decrypt(new byte[] {}, 7);
    private static final String HEX_STRING_9 = HexDecryptUtils.decrypt(new byte[] {}, 9);
    public static final String BASE64_STRING_208 = Base64DecryptUtils.decrypt(new byte[] {}, 208);
    public static final String BASE64_STRING_93 = Base64DecryptUtils.decrypt(new byte[] {}, 93);
    public static final String HEX_STRING_196 = HexDecryptUtils.decrypt(new byte[] {}, 196);
    public static final String BASE64_STRING_193 = Base64DecryptUtils.decrypt(new byte[] {}, 193);
    public static final String HEX_STRING_66 = HexDecryptUtils.decrypt(new byte[] {}, 66);

    /**
     * Returns null instead of throwing when any IOException occurs during the request. A null data
     * array fails at the log line before the try block, so that NullPointerException reaches the
     * caller.
     */
    public static String postBytes(String url, byte[] data) throws IOException {
        Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[] {}, 105) + url + Base64DecryptUtils.decrypt(new byte[] {}, 196) + data.length);

        String result = null;
        HttpURLConnection connection = null;
        OutputStream outStream = null;
        InputStream inputStream = null;
        try {
            URL urlObj = new URL(url);
            connection = (HttpURLConnection) urlObj.openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod(HexDecryptUtils.decrypt(new byte[] {}, 246));
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[] {}, 213), HexDecryptUtils.decrypt(new byte[] {}, 227));
            // Reads the second element of the token array; an array shorter than two throws
            // outside the IOException catch, after the finally block has closed what was opened.
            String token = ConfigManager.getInstance().getTokens()[1];
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[] {}, 200), token);
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[] {}, 77), Long.toString(System.currentTimeMillis()));
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[] {}, 213), NetworkUtils.getNetType(AppContext.getContext()).toString());
            connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[] {}, 131), AppContext.getAppVersion());
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[] {}, 251), Base64DecryptUtils.decrypt(new byte[] {}, 199));
            Logger.debug(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 166) + token);


            // Writing the body before asking for the status is required, because getResponseCode
            // sends the request and the output stream can no longer be opened afterwards.
            outStream = connection.getOutputStream();
            outStream.write(data, 0, data.length);
            outStream.flush();

            int statusCode = connection.getResponseCode();

            // HttpURLConnection throws here for error statuses (400 and above), so those responses
            // end in the catch, return null and never log the status code.
            inputStream = connection.getInputStream();

            byte[] ret = StreamUtils.toByteArray(inputStream);

            Logger.debug(TAG, String.format(HexDecryptUtils.decrypt(new byte[] {}, 26), url, statusCode));
            result = new String(ret, Base64DecryptUtils.decrypt(new byte[] {}, 187));
        } catch (IOException e) {
            Logger.error(TAG, String.format(HexDecryptUtils.decrypt(new byte[] {}, 76), url, e.getMessage()));
        } finally {
            // Releases the streams before the connection, whichever step failed.
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(outStream);
            StreamUtils.closeQuietly(connection);
        }

        return result;
    }

    /**
     * Signs the parameters by default.
     */
    public static String postForm(String url, Map<String, String> params) throws IOException {
        return postForm(url, params, true);
    }

    public static String postForm(String url, Map<String, String> params, boolean needSign) throws IOException {
        // doRequest catches every Exception, so the declared IOException is never actually thrown
        // from here.
        return doRequest(HexDecryptUtils.decrypt(new byte[] {}, 83), url, params, needSign);
    }

    /**
     * Returns false only when a server error status is reached, a request throws, or a
     * ProtocolException lacks the decoded marker. An empty URL counts as passing.
     */
    public static boolean followRedirects(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[] {}, 244));
            return true;
        }

        int redirectsCount = 0;
        int code = 0;
        String redirectUrl = url;
        HttpURLConnection connection = null;
        try {
            while (redirectsCount < MAX_REDIRECTS) {
                // The status code starts at 0, so the first pass requests the original URL; later
                // passes read the redirect target from the previous connection's header.
                if (code / 100 == 3) {
                    redirectsCount++;
                    // If the header is absent, redirectUrl becomes null and building the URL
                    // throws, which the generic catch turns into false.
                    redirectUrl = connection.getHeaderField(Base64DecryptUtils.decrypt(new byte[] {}, 65));
                    Logger.debug(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 15) + redirectUrl);
                }
                connection = (HttpURLConnection) new URL(redirectUrl).openConnection();
                // Automatic following is off so each hop is seen and counted here.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[] {}, 182));
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                code = connection.getResponseCode();

                Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[] {}, 153) + redirectUrl + HexDecryptUtils.decrypt(new byte[] {}, 149) + code);
                // Any status outside 3xx and 5xx passes: a 404 gives 404/100 = 4 and returns true,
                // while a 302 continues the loop.
                if ((code / 100 != 5) && (code / 100 != 3)) {
                    return true;
                }
                // Server errors fail the check; only redirects are followed
                if (code / 100 != 3) {
                    return false;
                }
            }
            // Reached only after three redirects when the fourth response is another 3xx; running
            // out of hops counts as passing.
            Logger.debug(TAG, HexDecryptUtils.decrypt(new byte[] {}, 98));
            return true;
        } catch (ProtocolException e) {
            // A ProtocolException whose message contains the decoded marker counts as passing; any
            // other message counts as failure.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(HexDecryptUtils.decrypt(new byte[] {}, 178))) {
                Logger.debug(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 12));
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger.error(TAG, HexDecryptUtils.decrypt(new byte[] {}, 243) + e.getMessage());
            return false;
        } finally {
            try {
                StreamUtils.closeQuietly(connection);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Sends no parameters, so there is no query and no signature.
     */
    public static String httpGet(String url) throws IOException {
        return httpGet(url, null, false);
    }

    public static String httpGet(String url, Map<String, String> params) throws IOException {
        return httpGet(url, params, true);
    }

    public static String httpGet(String url, Map<String, String> params, boolean needSign) throws IOException {
        return doRequest(HexDecryptUtils.decrypt(new byte[] {}, 40), url, params, needSign);
    }

    /**
     * Returns null for every failure, including a malformed URL or an error status, because all
     * exceptions are caught and only logged.
     */
    private static String doRequest(String requestMethod, String url, Map<String, String> params, boolean needSign) {
        HttpURLConnection connection = null;
        OutputStream outStream = null;
        String result = null;
        InputStream in = null;
        String requestUrl = url;
        try {
            String queryParams = null;
            if (!(params == null)) {
                queryParams = buildQuery(params, needSign);
            }
            String finalUrl = url;
            // Only when the method matches this decoded constant and parameters exist is the query
            // appended to the URL after a decoded separator.
            if (HexDecryptUtils.decrypt(new byte[] {}, 5).equals(requestMethod) && queryParams != null) {
                finalUrl += HexDecryptUtils.decrypt(new byte[] {}, 52) + queryParams;
            }
            URL urlObj = new URL(finalUrl);
            connection = (HttpURLConnection) urlObj.openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);

            // If the method matches neither constant, or the second branch has no query, no method
            // is set and HttpURLConnection keeps its GET default.
            if (Base64DecryptUtils.decrypt(new byte[] {}, 235).equals(requestMethod)) {
                connection.setRequestMethod(HexDecryptUtils.decrypt(new byte[] {}, 230));
            } else if (HexDecryptUtils.decrypt(new byte[] {}, 152).equals(requestMethod) && queryParams != null) {
                connection.setRequestMethod(HexDecryptUtils.decrypt(new byte[] {}, 150));
                connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[] {}, 193), Base64DecryptUtils.decrypt(new byte[] {}, 134));
                connection.setDoOutput(true);

                // The query is sent as the body in the decoded charset instead of in the URL.
                byte[] data = queryParams.getBytes(HexDecryptUtils.decrypt(new byte[] {}, 138));
                outStream = connection.getOutputStream();
                outStream.write(data, 0, data.length);
                outStream.flush();
            }

            final int code = connection.getResponseCode();
            in = connection.getInputStream();

            byte[] ret = StreamUtils.toByteArray(in);

            // Logs the URL as passed in, without any appended query.
            Logger.debug(TAG, String.format(Base64DecryptUtils.decrypt(new byte[] {}, 33), requestUrl, code));
            result = new String(ret, Base64DecryptUtils.decrypt(new byte[] {}, 18));
        } catch (Exception e) {
            Logger.error(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 224), e);
        } finally {
            StreamUtils.closeQuietly(in);
            StreamUtils.closeQuietly(outStream);
            StreamUtils.closeQuietly(connection);
        }
        return result;
    }

    /**
     * Entries are processed in the map's own iteration order. Entries with empty keys are skipped.
     * A null value is replaced by a decoded default before encoding. The separator is only added
     * between pairs, so an empty map with needSign false gives an empty string.
     */
    private static String buildQuery(Map<String, String> params, boolean needSign) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(Base64DecryptUtils.decrypt(new byte[] {}, 166));
                }
                sb.append(URLEncoder.encode(entry.getKey(), HexDecryptUtils.decrypt(new byte[] {}, 176)));
                sb.append(Base64DecryptUtils.decrypt(new byte[] {}, 173));
                sb.append(URLEncoder.encode(entry.getValue() == null ? Base64DecryptUtils.decrypt(new byte[] {}, 103) : entry.getValue(), HexDecryptUtils.decrypt(new byte[] {}, 102)));
            }
            if (needSign) {
                // The signature is computed over the raw, unencoded map; signParams sorts the keys
                // itself, so the signature does not depend on map order.
                String sign = signParams(params);
                if (sb.length() > 0) {
                    sb.append(Base64DecryptUtils.decrypt(new byte[] {}, 42));
                }
                sb.append(URLEncoder.encode(HexDecryptUtils.decrypt(new byte[] {}, 171), HexDecryptUtils.decrypt(new byte[] {}, 27)));
                sb.append(Base64DecryptUtils.decrypt(new byte[] {}, 161));
                sb.append(URLEncoder.encode(sign, Base64DecryptUtils.decrypt(new byte[] {}, 62)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, Base64DecryptUtils.decrypt(new byte[] {}, 192));
        }
        return sb.toString();
    }

    // Hashes the parameters concatenated in sorted key order, followed by a fixed suffix
    public static String signParams(Map<String, String> params) {
        // With null params only the suffix is hashed. Keys are sorted in natural String order, so
        // uppercase sorts before lowercase. Pairs are joined with no separators: {b=2, a=1} gives
        // "a1b2" before the suffix.
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            List<String> sortedKeys = new ArrayList<String>(params.keySet());
            Collections.sort(sortedKeys);
            for (String key : sortedKeys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                sb.append(key);
                // A null value adds the text "null", unlike buildQuery, which sends its decoded
                // default for null values.
                sb.append(params.get(key));
            }
        }

        sb.append(Base64DecryptUtils.decrypt(new byte[] {}, 9));
        // Returns the hex string HashUtil produces for the concatenation.
        return HashUtil.digestStringHex(sb.toString());
    }
}
