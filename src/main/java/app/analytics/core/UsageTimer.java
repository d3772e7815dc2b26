/*
 * Adds up elapsed time into totals kept both in fields and in persistent storage. start stamps a
 * begin time, and each pause calls accumulate. It turns the time since that stamp into whole
 * units, adds them to the session field and to the stored total, today and last-day counters, then
 * restamps. The today and last-day counters grow only when isSameDay or isWithinLastDay match
 * values already in storage.
 */
package app.analytics.core;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;

import app.config.store.MmkvPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @ai_usage 用户应用使用时长统计
 */
public class UsageTimer {

    public long startTime;
    public long sessionSeconds;
    public long totalSeconds;
    public long todaySeconds;
    public long lastDaySeconds;

    public void start() {
        startTime = az.RNZIov();
    }

    public void pause() {
        accumulate();
    }

    public void stop() {
    }

    public void resume() {
    }

    public void accumulate() {
        // Skips everything until start has set a stamp.
        if (startTime > 0) {
            long now = az.RNZIov();
            // Integer division truncates: a difference of 2500 gives 2, while 900 gives 0 and
            // nothing is stored.
            long delta = (now - startTime) / 1000;
            if (delta > 0) {
                sessionSeconds += delta;
                String totalKey = HexDecryptUtils.decrypt(new byte[]{}, 195);
                totalSeconds = MmkvPrefs.getLong(totalKey, 0) + delta;
                MmkvPrefs.putLong(totalKey, totalSeconds);

                if (isSameDay()) {
                    String todayKey = Base64DecryptUtils.decrypt(new byte[]{}, 138);
                    todaySeconds = MmkvPrefs.getLong(todayKey, 0) + delta;
                    MmkvPrefs.putLong(todayKey, todaySeconds);
                }

                if (isWithinLastDay()) {
                    String lastDayKey = HexDecryptUtils.decrypt(new byte[]{}, 211);
                    lastDaySeconds = MmkvPrefs.getLong(lastDayKey, 0) + delta;
                    MmkvPrefs.putLong(lastDayKey, lastDaySeconds);
                }
            }
            // Restamping keeps the next call from counting the same span twice.
            startTime = az.RNZIov();
        }
    }

    public boolean isSameDay() {
        String lastDate = MmkvPrefs.getString(Base64DecryptUtils.decrypt(new byte[]{}, 124), "");
        return lastDate.equals(todayDateString());
    }

    public boolean isWithinLastDay() {
        long lastTime = MmkvPrefs.getLong(HexDecryptUtils.decrypt(new byte[]{}, 126), 0);
        long diff = System.currentTimeMillis() - lastTime;
        // The window is (0, 86,400,000]: a stored time one hour back gives 3,600,000 and passes; a
        // missing value reads 0, so diff is the whole current epoch time and fails.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    public final String todayDateString() {
        // Formats the current time with a decrypted pattern in the default time zone, building a
        // new formatter on each call.
        SimpleDateFormat sdf = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 244), Locale.CHINA);
        return sdf.format(new Date(System.currentTimeMillis()));
    }
}
