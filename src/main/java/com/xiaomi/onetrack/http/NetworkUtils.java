/*
 * Reports connectivity for the current process through Android's ConnectivityManager, reading the
 * active NetworkInfo in both methods. isNetworkConnected takes its context from AppContext and
 * gives a yes/no answer. getNetType takes a context from the caller and sorts the link into Wi-Fi,
 * a mobile generation, Ethernet, unknown or not connected. Both catch every exception from the
 * lookup, log it and fall back to a negative answer (false or UNKNOWN), so callers never see a
 * throw.
 */
package com.xiaomi.onetrack.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event3.AppContext;
import com.xiaomi.onetrack.util.Logger;

public class NetworkUtils {
    private static final String logTag = null;
    private static final int CODE_16 = 16;
    private static final int CODE_17 = 17;
    private static final int CODE_18 = 18;
    private static final int CODE_19 = 19;
    private static final int CODE_20 = 20;

    /**
     * Returns false when AppContext has no context, when there is no active network, or when the
     * service lookup throws. A network that is still connecting counts as connected here, whereas
     * getNetType requires isConnected.
     */
    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected() {
        Context context = AppContext.getContext();
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 28));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isConnectedOrConnecting();
            }
            return false;
        } catch (Exception e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 69));
            return false;
        }
    }

    /**
     * A null or not-yet-connected NetworkInfo yields NOT_CONNECTED. A null context fails inside
     * the try block and so yields UNKNOWN.
     */
    public static OneTrack.NetType getNetType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 243));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            OneTrack.NetType type = OneTrack.NetType.NOT_CONNECTED;
            if (networkInfo != null && networkInfo.isConnected()) {
                OneTrack.NetType type2 = OneTrack.NetType.WIFI;
                // Type 1 is ConnectivityManager.TYPE_WIFI, type 0 is TYPE_MOBILE and type 9 is
                // TYPE_ETHERNET; any other transport type falls through to UNKNOWN.
                if (networkInfo.getType() == 1) {
                    return type2;
                }
                // type2 is reused to hold MOBILE_2G, so every "return type2" in the switch below
                // reports a 2G link.
                type2 = OneTrack.NetType.MOBILE_2G;
                if (networkInfo.getType() == 0) {
                    // Maps the mobile network subtype to a generation
                    switch (networkInfo.getSubtype()) {
                        // Subtypes follow the TelephonyManager NETWORK_TYPE codes: for example 13
                        // (LTE) gives MOBILE_4G and 20 (NR) gives MOBILE_5G. Subtypes not listed,
                        // including 0, reach the default and give UNKNOWN.
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            return type2;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                        case 15:
                            return OneTrack.NetType.MOBILE_3G;
                        case 13:
                            return OneTrack.NetType.MOBILE_4G;
                        case 16:
                            return type2;
                        case 17:
                            return OneTrack.NetType.MOBILE_3G;
                        case 18:
                        case 19:
                            return OneTrack.NetType.MOBILE_4G;
                        case 20:
                            return OneTrack.NetType.MOBILE_5G;
                        default:
                            return OneTrack.NetType.UNKNOWN;
                    }
                } else if (networkInfo.getType() == 9) {
                    return OneTrack.NetType.ETHERNET;
                } else {
                    return OneTrack.NetType.UNKNOWN;
                }
            } else {
                return type;
            }
        } catch (Exception e) {
            // Any failure, such as a null context, is logged with its exception and reported as
            // UNKNOWN rather than NOT_CONNECTED.
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 8), HexDecryptUtils.decrypt(new byte[]{}, 52), e);
            return OneTrack.NetType.UNKNOWN;
        }
    }
}
