/*
 * Registered by ReceiverManager for two broadcast actions; on a matching broadcast it picks one of
 * two decrypted status strings by comparing the action again and writes that status to Logger
 * under a decrypted tag.
 */
package com.xiaomi.onetrack.event3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

/**
 * 监听Action广播消息
 **/
public final class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts whose action matches neither decrypted string are ignored.
        if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 218)) || action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 41))) {
            String status = action.equals(HexDecryptUtils.decrypt(new byte[]{}, 200)) ? HexDecryptUtils.decrypt(new byte[]{}, 146) : Base64DecryptUtils.decrypt(new byte[]{}, 92);
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 170), status);
        }
    }
}
