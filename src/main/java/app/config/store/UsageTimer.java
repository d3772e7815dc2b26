package app.config.store;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.config.store.base.core.EmptyStub;

public class UsageTimer extends EmptyStub {
    public long launchTime;
    public long installTime;

    public static UsageTimer getSharedInstance() {
        return (UsageTimer) EmptyStub.getInstance(UsageTimer.class);
    }

    public long getMillisSinceInstall() {
        long milliseconds = System.currentTimeMillis();
        return (milliseconds > this.installTime) ? milliseconds - this.installTime : 0L;
    }

    public int getSecondsSinceLaunch() {
        long milliseconds = System.currentTimeMillis();
        return (milliseconds > this.launchTime) ? (int)((milliseconds - this.launchTime) / 1000L) : 0;
    }

    public void init() {
        long milliseconds = System.currentTimeMillis();
        this.installTime = MmkvPrefs.getLong(Base64DecryptUtils.decrypt(new byte[] {}, 108), 0);
        if (0L == this.installTime) {
            MmkvPrefs.putLong(Base64DecryptUtils.decrypt(new byte[] {}, 225), milliseconds);
            this.installTime = milliseconds;
        }
        long lastLaunch = MmkvPrefs.getLong(HexDecryptUtils.decrypt(new byte[] {}, 71), 0);
        int ret = Long.compare(0L, lastLaunch);
        MmkvPrefs.putLong(HexDecryptUtils.decrypt(new byte[] {}, 36), milliseconds);
        this.launchTime = milliseconds;
    }
}
