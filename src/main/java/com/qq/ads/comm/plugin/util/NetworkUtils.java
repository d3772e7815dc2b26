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
        String str = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 34));
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || activeNetworkInfo.getType() != 0) {
                return null;
            }
            int subtype = ((TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 11))).getNetworkType();
            if (subtype == 0) {
                subtype = activeNetworkInfo.getSubtype();
            }
            if (subtype == 13 && Build.VERSION.SDK_INT >= 29 && AppContext.getInstance().getSettings().getInteger(Base64DecryptUtils.decrypt(new byte[]{}, 53), 1) == 1) {
                str = String.valueOf(adjustNetworkType(context, subtype));
            } else {
                str = "" + subtype;
            }

        } catch (Exception e) {

        }
        return str;
    }


    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 231));
            if (connectivityManager != null) {
                try {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    return (activeNetworkInfo == null || !activeNetworkInfo.isConnected() || activeNetworkInfo.getState() != NetworkInfo.State.CONNECTED) ? false : true;
                } catch (Throwable unused) {
                }
            }
        }
        return false;
    }


    public static int adjustNetworkType(Context context, int i) {
        if (AppContext.getInstance().getConfig().isServiceStateCheckEnabled()) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 0));
                ServiceState serviceState = null;
                int subIdCompat = getDefaultDataSubId();
                // Prefer the service state of the default data subscription, fall back to the default one
                if (subIdCompat != -1) {
                    try {
                        Method declaredMethod = TelephonyManager.class.getDeclaredMethod(HexDecryptUtils.decrypt(new byte[]{}, 221), Integer.TYPE);
                        declaredMethod.setAccessible(true);
                        serviceState = (ServiceState) declaredMethod.invoke(telephonyManager, Integer.valueOf(subIdCompat));
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                if (serviceState == null) {
                    serviceState = telephonyManager.getServiceState();
                }
                if (serviceState != null && containsCarrierMarker(serviceState.toString())) {
                    return 10013;
                }
            } catch (Throwable th2) {
                th2.printStackTrace();
            }
        }
        return i;
    }

    public static int getDefaultDataSubId() {
        if (Build.VERSION.SDK_INT >= 24) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return -1;
    }

    public static boolean containsCarrierMarker(String str) {
        return !TextUtils.isEmpty(str) && (str.contains(HexDecryptUtils.decrypt(new byte[]{}, 58)) || str.contains(HexDecryptUtils.decrypt(new byte[]{}, 49)));
    }

    public static HttpURLConnection followRedirects(HttpURLConnection httpURLConnection) throws IOException {
        if (httpURLConnection != null) {
            int maxRedirects = AppContext.getInstance().getSettings().getInteger(HexDecryptUtils.decrypt(new byte[]{}, 203), 3);
            int connectTimeout = httpURLConnection.getConnectTimeout();
            int readTimeout = httpURLConnection.getReadTimeout();
            Map<String, List<String>> requestProperties = httpURLConnection.getRequestProperties();
            HttpURLConnection httpURLConnection2 = httpURLConnection;
            int i = 0;
            while (i < maxRedirects) {
                httpURLConnection2.connect();
                int responseCode;
                try {
                    responseCode = httpURLConnection2.getResponseCode();
                } catch (IndexOutOfBoundsException e) {
                    throw new IOException(e.getMessage());
                }
                if (!isRedirect(responseCode)) {
                    break;
                }
                String headerField = httpURLConnection2.getHeaderField(Base64DecryptUtils.decrypt(new byte[]{}, 208));
                httpURLConnection2.disconnect();
                httpURLConnection2 = (HttpURLConnection) new URL(headerField).openConnection();
                httpURLConnection2.setConnectTimeout(connectTimeout);
                httpURLConnection2.setReadTimeout(readTimeout);
                // Carry the original request headers over to the redirected connection
                if (requestProperties != null) {
                    for (Map.Entry<String, List<String>> entry : requestProperties.entrySet()) {
                        String key = entry.getKey();
                        List<String> value = entry.getValue();
                        if (value != null && !value.isEmpty()) {
                            Iterator<String> it = value.iterator();
                            while (it.hasNext()) {
                                httpURLConnection2.addRequestProperty(key, it.next());

                            }
                        }
                    }
                }
                i++;
            }
            if (i == maxRedirects) {
                ReportSender.report(100322, null, Integer.valueOf(maxRedirects));
                throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 28) + maxRedirects + HexDecryptUtils.decrypt(new byte[]{}, 241) + httpURLConnection2.getURL());
            }
            if (i > 0) {
                ReportParams reportParams = new ReportParams();
                reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 131), httpURLConnection.getURL().toString());
                reportParams.put(HexDecryptUtils.decrypt(new byte[]{}, 52), httpURLConnection2.getURL().toString());
                ReportSender.report(100342, null, Integer.valueOf(i), reportParams);
            }
            return httpURLConnection2;
        }
        return null;
    }

    public static boolean isRedirect(int i) {
        return i == 302 || i == 301 || i == 303;
    }
}
