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

    public DelayedSendTask(JSONObject jSONObject) {
        this.json = jSONObject;
    }

    @Override
    public void run() {
        String str;
        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 195), HexDecryptUtils.decrypt(new byte[]{}, 199));
        JSONArray optJSONArray = this.json.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 134));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                if (optJSONObject == null) {
                    str = "";
                } else {
                    str = optJSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 88));
                }
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 147) + str);
                if (!TextUtils.isEmpty(str)) {
                    ConfigManager manager = ConfigManager.getInstance();
                    int remoteValue = optJSONObject == null ? 0 : optJSONObject.optInt(HexDecryptUtils.decrypt(new byte[]{}, 201));
                    int localValue = manager.getConfigInt(str);
                    boolean eligible = CloudConfigFetcher.canUpdate(str);
                    boolean alreadyScheduled = CloudConfigFetcher.getFlags().containsKey(str) && (Boolean) CloudConfigFetcher.getFlags().get(str);
                    Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 157), Base64DecryptUtils.decrypt(new byte[]{}, 200) + localValue + Base64DecryptUtils.decrypt(new byte[]{}, 102) + remoteValue + Base64DecryptUtils.decrypt(new byte[]{}, 79) + eligible + HexDecryptUtils.decrypt(new byte[]{}, 177) + alreadyScheduled);
                    if (remoteValue > 0 && remoteValue > localValue && eligible && !alreadyScheduled) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = str;
                        // random delay of up to 30 minutes
                        long random = (long) (Math.random() * 1800000.0d);
                        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 169) + random + Base64DecryptUtils.decrypt(new byte[]{}, 95));
                        CloudConfigFetcher.getHandler().sendMessageDelayed(message, random);
                        CloudConfigFetcher.getFlags().put(str, Boolean.TRUE);
                    }
                }
            }
        }
    }
}
