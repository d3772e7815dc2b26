/*
 * Provides one shared manager that looks up the device OAID and keeps the first non-empty value it
 * finds. getOaid must run off the main thread. When CommonUtil reports a system source it uses
 * that; otherwise it tries PrimaryOaidHelper and then SecondaryOaidHelper. Each lookup is counted,
 * so after MAX_ATTEMPTS lookups that leave the value empty, no further sources are tried. The
 * cached value and the counter are volatile fields that only getOaid reads and writes.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.ThreadUtil;
import com.xiaomi.onetrack.util.oaid.helpers.PrimaryOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.SecondaryOaidHelper;

public class OaidManager {
    private static final String EMPTY_VALUE = "";
    private static volatile OaidManager instance;
    private volatile int attemptCount;
    private final int MAX_ATTEMPTS;
    private volatile boolean oaidLoaded;
    private volatile String oaid;

    public OaidManager() {
        this.oaidLoaded = false;
        this.oaid = EMPTY_VALUE;
        this.MAX_ATTEMPTS = 3;
        this.attemptCount = 0;
    }

    /**
     * Double-checked locking on the class object; because instance is volatile, other threads see
     * a fully constructed manager.
     */
    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    private boolean isAttemptLimitReached() {
        return this.attemptCount >= this.MAX_ATTEMPTS;
    }

    /**
     * Off the main thread, a non-empty cached value is returned at once; otherwise each call makes
     * one lookup and counts it. For example, three calls that each find nothing bring attemptCount
     * to 3, and later calls only log and return the current cached value. On the main thread it
     * throws IllegalStateException in debug mode and otherwise logs and returns the empty string.
     */
    public String getOaid(Context context) {
        synchronized (this.oaid) {
            if (!ThreadUtil.isMainThread()) {
                if (this.oaid != null && !this.oaid.equals(EMPTY_VALUE)) {
                    return this.oaid;
                } else if (isAttemptLimitReached()) {
                    // Gives up after MAX_ATTEMPTS lookups
                    String tag = EMPTY_VALUE;
                    Logger.debug(tag, HexDecryptUtils.decrypt(new byte[]{}, 244));
                    return this.oaid;
                } else {
                    // When the system source is available it is the only source tried, and its
                    // result is stored and returned even if it is empty or null.
                    if (CommonUtil.isSystemOaidAvailable()) {
                        String systemOaid = DeviceUtil.getOaid(context);
                        this.oaid = systemOaid;
                        this.attemptCount++;
                        return systemOaid;
                    }
                    String primaryOaid = new PrimaryOaidHelper().getOaid(context);
                    if (primaryOaid != null && !primaryOaid.equals(EMPTY_VALUE)) {
                        this.oaid = primaryOaid;
                        this.attemptCount++;
                        return primaryOaid;
                    }
                    String secondaryOaid = new SecondaryOaidHelper().getOaid(context);
                    if (secondaryOaid != null && !secondaryOaid.equals(EMPTY_VALUE)) {
                        this.oaid = secondaryOaid;
                        this.attemptCount++;
                        return secondaryOaid;
                    }
                    this.attemptCount++;
                    return this.oaid;
                }
            } else if (Logger.debugMode) {
                throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[]{}, 116));
            } else {
                String tag = EMPTY_VALUE;
                Logger.error(tag, HexDecryptUtils.decrypt(new byte[]{}, 136));
                return EMPTY_VALUE;
            }
        }
    }
}
