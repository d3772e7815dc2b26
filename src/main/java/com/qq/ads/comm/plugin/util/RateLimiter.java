package com.qq.ads.comm.plugin.util;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public final class RateLimiter {
    public final int ratePerMinute;
    public int tokens;
    public long lastTickTime = -1L;

    public RateLimiter(int ratePerMinute) {
        this.ratePerMinute = ratePerMinute;
        this.tokens = ratePerMinute;
    }

    public int getRatePerMinute() {
        return ratePerMinute;
    }

    // Refills tokens by the elapsed time; returns true when no token is left.
    public boolean tryConsume() {
        long lastTick = this.lastTickTime;
        boolean limited = false;
        long now = SystemClock.elapsedRealtime();
        if (lastTick == -1L) {
            this.lastTickTime = now;
        } else {
            long previousTick = this.lastTickTime;
            double refill = (now - previousTick) * (this.ratePerMinute / 60000.0);
            // the tick moves on only by the time the whole tokens took, so a fraction carries to the next call
            this.lastTickTime = previousTick + (long) ((int) refill * 60000.0 / this.ratePerMinute);
            LogUtil.debug(Base64DecryptUtils.decrypt(new byte[]{}, 45) + this.tokens
                    + Base64DecryptUtils.decrypt(new byte[]{}, 231) + refill, new Object[0]);
            this.tokens = (int) (refill + this.tokens);
            if (this.tokens > this.ratePerMinute) {
                this.tokens = this.ratePerMinute;
            }
            if (this.tokens < 1) {
                limited = true;
            } else {
                this.tokens = this.tokens - 1;
            }
        }
        return limited;
    }
}
