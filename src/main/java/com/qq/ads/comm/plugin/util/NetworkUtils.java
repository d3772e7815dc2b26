/*
 * Helpers for classifying mobile networks, checking connectivity and following HTTP redirects by
 * hand. getNetworkTypeName reads the telephony network type of a mobile connection. For LTE on
 * Android 10 and later it passes that type through adjustNetworkType, which inspects the
 * ServiceState text of the default data subscription and may replace the value with 10013.
 * followRedirects reconnects for 301, 302 and 303 responses, copying timeouts and request headers,
 * up to a limit read from settings, and reports redirect counts through ReportSender.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.AppContext;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.report.ReportSender;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NetworkUtils {

    public static String getNetworkTypeName() {
        Context context = AppContext.getInstance().getContext();
        String networkType = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 34));
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Type 0 is ConnectivityManager.TYPE_MOBILE; Wi-Fi, other types or no active network
            // give null.
            if (activeNetworkInfo == null || activeNetworkInfo.getType() != 0) {
                return null;
            }
            int subtype = ((TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 11))).getNetworkType();
            // When TelephonyManager cannot tell the type, the subtype of the active NetworkInfo is
            // used instead.
            if (subtype == TelephonyManager.NETWORK_TYPE_UNKNOWN) {
                subtype = activeNetworkInfo.getSubtype();
            }
            // Only LTE on Android 10 and later is adjusted, and only while the setting, defaulting
            // to 1, stays 1. For example, subtype 13 becomes "10013" when adjustNetworkType finds
            // a marker and stays "13" otherwise.
            if (subtype == TelephonyManager.NETWORK_TYPE_LTE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AppContext.getInstance().getSettings().getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 53), 1) == 1) {
                networkType = String.valueOf(adjustNetworkType(context, subtype));
            } else {
                networkType = "" + subtype;
            }

        } catch (Exception e) {

        }
        // Any exception, such as a missing system service, leaves the result null.
        return networkType;
    }


    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 231));
            if (connectivityManager != null) {
                try {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // All three checks must pass; a null NetworkInfo or any state other than
                    // CONNECTED gives false.
                    return (activeNetworkInfo == null || !activeNetworkInfo.isConnected() || activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED) ? false : true;
                } catch (Throwable unused) {
                }
            }
        }
        // Reached for a null context, a null manager or a thrown error.
        return false;
    }


    public static int adjustNetworkType(Context context, int networkType) {
        // When the config disables the service-state check, the input is returned unchanged.
        if (AppContext.getInstance().getConfig().isServiceStateCheckEnabled()) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 0));
                ServiceState serviceState = null;
                int subIdCompat = getDefaultDataSubId();
                // Prefer the service state of the default data subscription, fall back to the default one
                if (subIdCompat != -1) {
                    try {
                        // The per-subscription lookup is a declared TelephonyManager method taking
                        // an int, found by reflection and made accessible. Any failure leaves
                        // serviceState null, so the fallback below applies.
                        Method serviceStateMethod = TelephonyManager.class.getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 221), Integer.TYPE);
                        serviceStateMethod.setAccessible(true);
                        serviceState = (ServiceState) serviceStateMethod.invoke(telephonyManager, Integer.valueOf(subIdCompat));
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                if (serviceState == null) {
                    serviceState = telephonyManager.getServiceState();
                }
                // Matching uses the text of ServiceState.toString(), not its fields.
                if (serviceState != null && containsCarrierMarker(serviceState.toString())) {
                    return 10013;
                }
            } catch (Throwable throwable) {
                // Errors are printed and the original type is returned.
                throwable.printStackTrace();
            }
        }
        return networkType;
    }

    public static int getDefaultDataSubId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        // Before Android 7.0 no subscription is queried, and -1 makes adjustNetworkType use the
        // default service state.
        return -1;
    }

    public static boolean containsCarrierMarker(String serviceStateText) {
        // Null or empty text never matches; otherwise either of two fixed substrings is enough.
        return !TextUtils.isEmpty(serviceStateText) && (serviceStateText.contains(HexDecryptUtils.decrypt(new byte[]{}, 58)) || serviceStateText.contains(HexDecryptUtils.decrypt(new byte[]{}, 49)));
    }

    public static HttpURLConnection followRedirects(HttpURLConnection connection) throws IOException {
        if (connection != null) {
            // The limit defaults to 3 and counts followed redirects. A limit of 0 skips the loop,
            // so the check below throws without any request.
            int maxRedirects = AppContext.getInstance().getSettings().getInteger(HexDecryptUtils.decrypt(new byte[]{}, 203), 3);
            // Timeouts and headers are read before connect(), because HttpURLConnection rejects
            // getRequestProperties once connected. They are then reapplied to each new connection.
            int connectTimeout = connection.getConnectTimeout();
            int readTimeout = connection.getReadTimeout();
            Map<String, List<String>> requestProperties = connection.getRequestProperties();
            HttpURLConnection currentConnection = connection;
            int redirectCount = 0;
            while (redirectCount < maxRedirects) {
                currentConnection.connect();
                int responseCode;
                try {
                    responseCode = currentConnection.getResponseCode();
                } catch (IndexOutOfBoundsException e) {
                    // An IndexOutOfBoundsException from getResponseCode is rethrown as
                    // IOException, so callers deal with one exception type.
                    throw new IOException(e.getMessage());
                }
                if (!isRedirect(responseCode)) {
                    break;
                }
                String redirectUrl = currentConnection.getHeaderField(Base64DecryptUtils.decrypt(new byte[]{}, 208));
                currentConnection.disconnect();
                // a relative location is resolved against the current URL
                currentConnection = (HttpURLConnection) new URL(currentConnection.getURL(), redirectUrl).openConnection();
                currentConnection.setConnectTimeout(connectTimeout);
                currentConnection.setReadTimeout(readTimeout);
                // Carry the original request headers over to the redirected connection
                if (requestProperties != null) {
                    for (Map.Entry<String, List<String>> entry : requestProperties.entrySet()) {
                        String key = entry.getKey();
                        List<String> value = entry.getValue();
                        if (value != null && !value.isEmpty()) {
                            Iterator<String> it = value.iterator();
                            while (it.hasNext()) {
                                currentConnection.addRequestProperty(key, it.next());

                            }
                        }
                    }
                }
                redirectCount++;
            }
            // Reaching the limit means every response up to it was a redirect. For example, with
            // limit 3, three successive 302s end here, and the connection built for the fourth URL
            // is never connected.
            if (redirectCount == maxRedirects) {
                ReportSender.report(100322, null, Integer.valueOf(maxRedirects));
                throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 28) + maxRedirects + HexDecryptUtils.decrypt(new byte[]{}, 241) + currentConnection.getURL());
            }
            // A chain with at least one redirect is reported with the count and the starting and
            // final URLs; with no redirect nothing is reported.
            if (redirectCount > 0) {
                ReportParams reportParams = new ReportParams();
                reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 131), connection.getURL().toString());
                reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 52), currentConnection.getURL().toString());
                ReportSender.report(100342, null, Integer.valueOf(redirectCount), reportParams);
            }
            return currentConnection;
        }
        // A null input returns null.
        return null;
    }

    public static boolean isRedirect(int responseCode) {
        // 307 and 308 are not followed and reach the caller as the final response.
        return responseCode == 302 || responseCode == 301 || responseCode == 303;
    }
}
