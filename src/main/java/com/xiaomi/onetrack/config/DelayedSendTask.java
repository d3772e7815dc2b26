/*
 * Scans the item array of a JSON payload and, for each item whose remote value is above the
 * locally stored one, posts a fetch message to CloudConfigFetcher's handler after a random delay.
 * A shared flag map keyed by config id marks ids that already have a message queued, so a repeated
 * payload does not queue the same id twice. Each id is flagged right after its message is sent.
 */
package com.xiaomi.onetrack.config;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DelayedSendTask implements Runnable {
    public final JSONObject json;

    public DelayedSendTask(JSONObject json) {
        this.json = json;
    }

    @Override
    public void run() {
        String configId;
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 199));
        JSONArray itemArray = this.json.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 134));
        if (itemArray != null) {
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject itemJson = itemArray.optJSONObject(i);
                if (itemJson == null) {
                    // A null array entry yields an empty id, which the emptiness check below
                    // skips.
                    configId = "";
                } else {
                    configId = itemJson.optString(HexDecryptUtils.decrypt(new byte[]{}, 88));
                }
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 147) + configId);
                if (!TextUtils.isEmpty(configId)) {
                    ConfigManager manager = ConfigManager.getInstance();
                    // A missing remote field reads as 0 through optInt, which fails the
                    // remoteValue > 0 test, so nothing is scheduled.
                    int remoteValue = itemJson == null ? 0 : itemJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 201));
                    int localValue = manager.getConfigInt(configId);
                    boolean eligible = CloudConfigFetcher.canUpdate(configId);
                    // containsKey is checked first because unboxing the null value of an absent
                    // key would throw.
                    boolean alreadyScheduled = CloudConfigFetcher.getFlags().containsKey(configId) && (Boolean) CloudConfigFetcher.getFlags().get(configId);
                    Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 200) + localValue + Base64DecryptUtils.decrypt(new byte[]{}, 102) + remoteValue + Base64DecryptUtils.decrypt(new byte[]{}, 79) + eligible + HexDecryptUtils.decrypt(new byte[]{}, 177) + alreadyScheduled);
                    // All four conditions must hold. For example, local 3 and remote 5, with the
                    // id eligible and not flagged, schedules a message, while remote 3 against
                    // local 3 does not.
                    if (remoteValue > 0 && remoteValue > localValue && eligible && !alreadyScheduled) {
                        Message message = Message.obtain();
                        // what 0 is the code the handler receives, and obj carries the config id
                        // it should act on.
                        message.what = 0;
                        message.obj = configId;
                        // random delay of up to 30 minutes
                        long random = (long) (Math.random() * 1800000.0d);
                        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 169) + random + Base64DecryptUtils.decrypt(new byte[]{}, 95));
                        CloudConfigFetcher.getHandler().sendMessageDelayed(message, random);
                        CloudConfigFetcher.getFlags().put(configId, Boolean.TRUE);
                    }
                }
            }
        }
    }
}
