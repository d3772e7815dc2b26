/*
 * Static helpers that report device and process state: external storage space, screen and lock
 * state, foreground status, memory, network operator, screen size and a local IPv4 address.
 * getInfo adds a position id to DeviceInfo.get(). Foreground detection is layered:
 * isProcessForeground first asks isAppInForeground, and if that throws it reads a pid-based file
 * through readFile with isRemoteFlagEnabled or isRemoteSettingEnabled, then falls back to
 * isRootedDevice. isLowEndDevice caches its verdict in the static lowEndDevice field, using config
 * thresholds and getAvailableMemoryMb. getOperatorType builds on getNetworkOperator.
 */
package com.qq.ads.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.qq.e.comm.plugin.common.Constants;
import com.qq.e.comm.plugin.core.AppContext;

import yaq.gdtadv;

/**
 * All members are static, and lowEndDevice is the only state kept between calls.
 */
public class DeviceInfoUtil {

    /**
     * Null means not yet computed. isLowEndDevice fills it on first use, and other code can reset
     * it to null to force a fresh evaluation.
     */
    public static Boolean lowEndDevice;

    /**
     * Ignores its argument and returns false, so the last fallback in isProcessForeground always
     * yields false.
     */
    public static boolean isRootedDevice(Context context) {
        return false;
    }

    /**
     * The extra is read with a default of -1, so a missing extra returns false, just like a null
     * intent. For example, a value of 5 returns true and 3 returns false.
     */
    public static boolean isExtraTwoOrFive(Intent intent) {
        if (intent != null) {
            int state = intent.getIntExtra(
                    Base64DecryptUtils.decrypt(new byte[]{}, 70), -1);

            return state == 2
                    || state == 5;
        }

        return false;
    }

    /**
     * Delegates to gdtadv.getobjresult(265, 1) and casts the result, so any non-String, non-null
     * result throws ClassCastException. The annotation only silences lint's missing-permission
     * check.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId() {
        return (String) gdtadv.getobjresult(265, 1);
    }

    /**
     * Same pattern as isExtraTwoOrFive, accepting 1 or 2. An absent extra reads as -1 and gives
     * false.
     */
    public static boolean isExtraOneOrTwo(Intent intent) {
        if (intent != null) {
            int state = intent.getIntExtra(Base64DecryptUtils.decrypt(new byte[]{}, 84), -1);
            return state == 2
                    || state == 1;
        }

        return false;
    }

    /**
     * 获取外部存储的可用空间
     *
     * @return 字节数
     */
    public static long getAvailableExternalStorage() {
        // Starts at 0, so an unmounted state, a missing directory or any thrown error reports zero
        // bytes.
        long availableExternalStorage = 0;
        String mountedState = HexDecryptUtils.decrypt(new byte[]{}, 33);
        try {
            String externalStorageState = Environment.getExternalStorageState();
            if (mountedState.equals(externalStorageState)) {
                File sdcardDir = Environment.getExternalStorageDirectory();
                if (sdcardDir != null && sdcardDir.exists()) {
                    StatFs sf = new StatFs(sdcardDir.getPath());
                    long blockSize = sf.getBlockSize();
                    long availCount = sf.getAvailableBlocks();
                    // Both factors are longs, so the product does not overflow. For example,
                    // 4096-byte blocks times 1,000,000 available blocks gives 4,096,000,000, which
                    // exceeds the int range.
                    availableExternalStorage = availCount * blockSize;
                }
            }
            // Any Throwable is swallowed, including errors, and the method then returns whatever
            // was computed so far (0).
            return availableExternalStorage;
        } catch (Throwable e) {
        }
        return availableExternalStorage;
    }

    public static Intent getStickyIntent(Context context) {
        if (context != null) {
            try {
                // Registering a null receiver does not subscribe to anything. It returns the last
                // sticky broadcast matching the filter, or null if there is none. Exceptions and a
                // null context also give null.
                return context.registerReceiver(null, new IntentFilter(Base64DecryptUtils.decrypt(new byte[]{}, 53)));
            } catch (Exception e) {
            }
        }

        return null;
    }

    public static boolean isTopStackFromLooper() {
        Thread thread = Looper.getMainLooper().getThread();
        StackTraceElement[] stackTraceElements = thread.getStackTrace();
        if (stackTraceElements != null && stackTraceElements.length > 0) {
            // getStackTrace puts the most recent call at index 0, so the last element is the
            // outermost frame of the main thread. Its class name is compared to a decoded string.
            // An empty trace returns false.
            StackTraceElement stackTraceElement = stackTraceElements[stackTraceElements.length - 1];
            if (stackTraceElement != null) {
                String className = stackTraceElement.getClassName();

                return HexDecryptUtils.decrypt(new byte[]{}, 32).equals(className);
            }
        }

        return false;
    }

    public static String formatIntBytes(int value) {
        // Emits the four bytes from least to most significant, joined by decoded separators. For
        // example, 0x0100A8C0 gives 192, 168, 0, 1 in that order. Because >> binds tighter than &,
        // the top byte is still masked: for 0xFF000000, >>24 gives -1 and &0xFF gives 255.
        return (value & 0xFF) + HexDecryptUtils.decrypt(new byte[]{}, 115) + ((value >> 8) & 0xFF) + HexDecryptUtils.decrypt(new byte[]{}, 238) + ((value >> 16) & 0xFF)
                + Base64DecryptUtils.decrypt(new byte[]{}, 192)
                + (value >> 24 & 0xFF);
    }

    /**
     * 根据网络运营商代码返回运营商类型
     *
     * @return 1、2、3 为匹配到的运营商类型，0 为未匹配
     */
    public static int getOperatorType(Context context) {
        // getNetworkOperator returns an empty string on failure, and TextUtils.isEmpty also covers
        // null, so both end in 0. Codes must match exactly, and the first matching group decides
        // the type.
        final String providersName = getNetworkOperator(context);
        if (!TextUtils.isEmpty(providersName)) {
            if (providersName.equals(HexDecryptUtils.decrypt(new byte[]{}, 3))
                    || providersName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 236))
                    || providersName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 177))
                    || providersName.equals(HexDecryptUtils.decrypt(new byte[]{}, 199))) {
                return 1;
            } else if (providersName.equals(HexDecryptUtils.decrypt(new byte[]{}, 105))
                    || providersName.equals(HexDecryptUtils.decrypt(new byte[]{}, 19))) {
                return 2;
            } else if (providersName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 4))
                    || providersName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 73))) {
                return 3;
            }

        }

        return 0;
    }

    public static boolean isScreenOff(Context context) {
        if (context != null) {
            // API 20 起所有显示器都处于关闭状态才视为熄屏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                // Only the API 20+ path is used when displayManager is null or no displays are
                // returned, so those cases fall through to false rather than to PowerManager.
                DisplayManager displayManager = (DisplayManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 20));
                if (displayManager != null) {
                    Display[] displays = null;
                    try {
                        displays = displayManager.getDisplays();
                    } catch (Exception e) {
                    }
                    if (displays != null && displays.length > 0) {
                        int screenOffDisplayCount = 0;
                        for (Display display : displays) {
                            if (display != null && display.getState() == Display.STATE_OFF) {
                                screenOffDisplayCount++;
                            }
                        }

                        // A null Display is not counted as off. For example, two displays, one
                        // null and one off, give 1 != 2, so the method returns false.
                        return screenOffDisplayCount == displays.length;
                    }

                }
            } else {
                PowerManager powerManager = (PowerManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 217));
                if (powerManager != null) {
                    // Before API 20, the screen is treated as off exactly when PowerManager
                    // reports it is not on.
                    return !powerManager.isScreenOn();
                }
            }
        }

        return false;
    }

    public static boolean isAppInForeground(Context context) throws IllegalStateException {
        if (context == null) {
            // Throwing here, instead of returning false, is what makes isProcessForeground fall
            // through to its file-based checks.
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 69));
        }

        ActivityManager am = (ActivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 80));
        String packageName = context.getPackageName();
        // Only the most recent task is inspected. Its top activity's package must equal this app's
        // package name.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList == null || taskList.isEmpty()) {
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 119));
        }

        ComponentName topActivity = taskList.get(0).topActivity;

        return topActivity != null
                && packageName.equals(topActivity.getPackageName());
    }

    public static boolean isProcessForeground(Context context) {
        // The pid is taken up front because both file-based checks build their path from it.
        int pid = android.os.Process.myPid();
        try {
            // A normal return, true or false, is final. Only exceptions lead to the probe-file
            // path below.
            return isAppInForeground(context);
        } catch (SecurityException e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 238), new Object[0]);
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        }


        // Whether this path exists chooses which pid file check runs. An IOException from either
        // check falls through to isRootedDevice.
        final File probeFile = new File(Base64DecryptUtils.decrypt(new byte[]{}, 148));
        boolean ret = false;
        if (probeFile.exists()) {
            try {
                ret = !isRemoteFlagEnabled(pid);
                // The two negations cancel out, so this returns exactly isRemoteFlagEnabled(pid).
                return !ret;
            } catch (IOException e) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 127), new Object[0]);
            }
        } else {
            try {
                // Runtime exceptions such as NumberFormatException from the parsed field are not
                // IOExceptions and are not caught here, so they propagate to the caller.
                ret = isRemoteSettingEnabled(pid);
                return ret;
            } catch (IOException e) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 7), new Object[0]);
            }
        }

        return isRootedDevice(context);

    }

    /**
     * 读取与 pid 对应的文件，根据其内容判断前后台状态
     */
    public static boolean isRemoteFlagEnabled(int pid) throws IOException {
        // The path comes from a decoded format string with the pid inserted. Empty content throws
        // IOException so that isProcessForeground can fall back.
        final String content = readFile(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 60), pid));
        Logger.debugWithTag(Base64DecryptUtils.decrypt(new byte[]{}, 186),
                Base64DecryptUtils.decrypt(new byte[]{}, 7), new Object[]{content});
        if (TextUtils.isEmpty(content)) {
            throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 156));
        }
        // Returns true only if the content contains neither decoded marker.
        return !(content.contains(HexDecryptUtils.decrypt(new byte[]{}, 35)) || content.contains(Base64DecryptUtils.decrypt(new byte[]{}, 208)));
    }

    /**
     * 读取与 pid 对应的文件，拆分后取下标为 40 的字段判断前后台状态
     */
    public static boolean isRemoteSettingEnabled(int pid) throws IOException {
        String outString;
        outString = readFile(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 192), pid));
        Logger.debugWithTag(HexDecryptUtils.decrypt(new byte[]{}, 36),
                HexDecryptUtils.decrypt(new byte[]{}, 120), new Object[]{outString});

        if (TextUtils.isEmpty(outString)) {
            throw new IOException(HexDecryptUtils.decrypt(new byte[]{}, 170));
        }

        // At least 41 fields are required. For example, field 40 equal to "0" returns true and "1"
        // returns false. A shorter split throws IOException, and a non-numeric field throws
        // NumberFormatException.
        String[] results = outString.split(Base64DecryptUtils.decrypt(new byte[]{}, 85));
        if (results != null && results.length > 40) {
            return Integer.parseInt(results[40]) == 0;
        } else {
            throw new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 197));
        }
    }

    public static String readFile(String filename) throws IOException {
        BufferedReader in = null;
        try {
            final StringBuilder buffer = new StringBuilder();
            // 第一行前不加分隔符，之后每行前加分隔符
            String separator = "";
            String line;
            in = new BufferedReader(new InputStreamReader(new FileInputStream(filename), Constants.DEFAULT_CHARSET));
            while ((line = in.readLine()) != null) {
                buffer.append(separator).append(line);
                separator = Base64DecryptUtils.decrypt(new byte[]{}, 94);
            }
            return buffer.toString();
        } finally {
            // If opening the file fails, in stays null and close is skipped. The
            // FileNotFoundException (an IOException) still reaches the caller.
            if (in != null)
                in.close();
        }
    }

    public static boolean isScreenLocked(Context context) {
        if (context != null) {
            KeyguardManager manager = (KeyguardManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 10));
            if (manager != null) {
                // A null context or a missing KeyguardManager reports the screen as unlocked.
                return manager.inKeyguardRestrictedInputMode();
            }
        }

        return false;
    }

    /**
     * 获得当前设备的内存大小，单位为 MB
     */
    public static int getAvailableMemoryMb(Context context) {
        int memoryMb = 0;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 113));
        if (activityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // totalMem 在 API 16 才加入，之前的版本使用 availMem
            long totalMemoryInByte = memoryInfo.availMem;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // On API 16+ this reports total memory, not available memory. For example,
                // 3,221,225,472 bytes divided by 1024 twice gives 3072 MB.
                totalMemoryInByte = memoryInfo.totalMem;
            }

            memoryMb = (int) (totalMemoryInByte / 1024 / 1024);
        }
        return memoryMb;
    }

    public static boolean isLowEndDevice() {
        if (null == lowEndDevice) {
            // Caching false before parsing means a JSONException leaves the device marked as not
            // low-end for the rest of the process.
            lowEndDevice = false;

            String config = AppContext.getInstance().getConfig().getString(Base64DecryptUtils.decrypt(new byte[]{}, 196), Base64DecryptUtils.decrypt(new byte[]{}, 231));
            try {
                JSONObject constObj = new JSONObject(config);
                // optInt returns 0 when the key is missing, and SDK_INT <= 0 is false, so a
                // missing threshold never marks the device low-end by API level.
                int apiLevelThreshold = constObj.optInt(Base64DecryptUtils.decrypt(
                        new byte[]{68, 72, 119, 86, 81, 121, 90, 85, 74, 48, 52, 104, 84, 119, 61, 61, 10}, 109));
                // 判断api版本
                lowEndDevice = Build.VERSION.SDK_INT <= apiLevelThreshold;
                if (!lowEndDevice) {
                    // 判断内存大小
                    int availableMemoryThreshold = constObj.optInt(HexDecryptUtils.decrypt(new byte[]{}, 29));
                    int availableMemory = getAvailableMemoryMb(AppContext.getInstance().getContext());
                    // For example, a memory threshold of 2048 with 1536 MB reported gives true. A
                    // missing threshold reads as 0, and nothing is below 0.
                    lowEndDevice = availableMemory < availableMemoryThreshold;
                }

            } catch (JSONException e) {
            }

        }
        return lowEndDevice;
    }

    public static String getNetworkOperator(Context context) {
        String networkOperator = "";
        // Exceptions, including those caused by a null context, are logged and leave the
        // empty-string default.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 179));
            if (telephonyManager != null) {
                networkOperator = telephonyManager.getNetworkOperator();
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 194), e);
        }
        return networkOperator;
    }

    public static Pair<Integer, Integer> getScreenSize() {
        WindowManager wm = (WindowManager) AppContext.getInstance().getContext().getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 147));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();

        // getRealMetrics (API 17+) gives the full display size, while getMetrics may leave out
        // areas used by system decorations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(displayMetrics);
        } else {
            display.getMetrics(displayMetrics);
        }

        // Height comes first. For example, a 1080×2340 portrait screen yields Pair(2340, 1080).
        // The values follow the current orientation.
        return new Pair<>(displayMetrics.heightPixels, displayMetrics.widthPixels);
    }

    public static String getLocalIpAddress() {
        try {
            // getNetworkInterfaces can return null, which the loop condition guards against.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (!(inetAddress instanceof Inet6Address)) {
                            // Returns the first address, in enumeration order, that is neither
                            // loopback nor IPv6. The decoded fallback string is returned when no
                            // such address exists or a SocketException occurs.
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 13) + ex.toString(), new Object[0]);
        }

        return HexDecryptUtils.decrypt(new byte[]{}, 25);
    }

    /**
     * 设备信息，附带广告位 id
     */
    public static JSONObject getInfo(String posId) throws JSONException {
        // put returns the same JSONObject, so the chained call returns the device info with
        // "posId" set. A null posId removes the key instead of storing it.
        return DeviceInfo.get().put("posId", posId);
    }
}
