/*
 * Adapts a generic analytics ModuleListener to the Umeng game SDK. Payments go straight to
 * UMGameAgent, while onEventMap turns an event name and a string map into a typed parameter map,
 * adds values from az, wraps it with Analytics2 common parameters and sends it through
 * MobclickAgent. isEnabled initializes Analytics2 and always reports the module as enabled; the
 * remaining lifecycle and string-event callbacks do nothing.
 */
package com.talmetec.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import app.analytics.Analytics2;
import app.config.store.LogUtil;
import app.analytics.core.ModuleListener;

import java.util.HashMap;

public class UmengGameReporter extends ModuleListener {

    private static final String LOG_TAG = null;

    @Override
    public boolean isEnabled(Context context) {
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 206));
        Analytics2.init(context);
        return true;
    }

    @Override
    public void onPay(double cash, double amount, int src) {
        UMGameAgent.pay(cash, amount, src);
    }

    @Override
    public void onPayDetailed(double cash, String item, int number, double price, int type) {
        UMGameAgent.pay(cash, item, number, price, type);
    }

    @Override
    public void onEventMap(Context context, String eventName, HashMap<String, String> keyValues) {
        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 74) + eventName);

        // eventName and keyValues must not be null, since eventName.equals and keyValues.keySet
        // are called on them directly.
        HashMap<String, Object> eventNames = new HashMap<String, Object>();
        // A label is set only when eventName matches one of the six compared names; without one,
        // the final else branch reports the event under its own name.
        String eventLabelStr = "";
        if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 112))) {
            eventLabelStr = HexDecryptUtils.decrypt(new byte[]{}, 57);
        } else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 156))) {
            eventLabelStr = Base64DecryptUtils.decrypt(new byte[]{}, 50);
        } else if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 43))) {
            eventLabelStr = HexDecryptUtils.decrypt(new byte[]{}, 128);
        } else if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 35))) {
            eventLabelStr = HexDecryptUtils.decrypt(new byte[]{}, 185);
        } else if (eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 147))) {
            eventLabelStr = HexDecryptUtils.decrypt(new byte[]{}, 173);
        } else if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 28))) {
            eventLabelStr = Base64DecryptUtils.decrypt(new byte[]{}, 111);
        }

        // Copies every entry except one skipped key; a non-empty value whose key contains a given
        // fragment is parsed as an Integer, and a parse failure keeps the original string.
        for (String key : keyValues.keySet()) {
            if (Base64DecryptUtils.decrypt(new byte[]{}, 78).equals(key)) {
                continue;
            }

            String val = keyValues.get(key);
            if (key.contains(HexDecryptUtils.decrypt(new byte[]{}, 18)) && !TextUtils.isEmpty(val)) {
                try {
                    eventNames.put(key, Integer.valueOf(val));
                } catch (Exception e) {
                    eventNames.put(key, val);
                }
            } else {
                eventNames.put(key, val);
            }
        }

        // These three az values are added after the copied entries, so they replace any caller
        // entry with the same key.
        eventNames.put(Base64DecryptUtils.decrypt(new byte[]{}, 85), az.tgeIdxGuUiWTG());
        eventNames.put(Base64DecryptUtils.decrypt(new byte[]{}, 103), az.sXZKEcjtczvBBUJIPWkW());
        eventNames.put(Base64DecryptUtils.decrypt(new byte[]{}, 209), az.ExUhUsyOSNqstJ());

        // The two optional az values are added only when non-empty, so an empty one never
        // overwrites an existing entry.
        if (!TextUtils.isEmpty(az.NGcB())) {
            eventNames.put(HexDecryptUtils.decrypt(new byte[]{}, 156), az.NGcB());
        }

        if (!TextUtils.isEmpty(az.DNybJxITOd())) {
            eventNames.put(Base64DecryptUtils.decrypt(new byte[]{}, 166), az.DNybJxITOd());
        }

        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 159)
                + eventName + Base64DecryptUtils.decrypt(new byte[]{}, 92) + eventLabelStr + HexDecryptUtils.decrypt(new byte[]{}, 209) + eventNames.toString());

        // Every MobclickAgent call below receives this wrapped result, not eventNames itself.
        HashMap<String, Object> map = Analytics2.buildCommonParamsObject(eventNames);
        if (eventLabelStr.length() > 0) {
            // For three specific event names an extra event is sent first, named from fixed text,
            // one caller value and the label; the general labeled event is still sent afterwards,
            // so these names produce two Umeng events.
            if (eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 196)) || eventName.equals(HexDecryptUtils.decrypt(new byte[]{}, 213)) || eventName.equals(Base64DecryptUtils.decrypt(new byte[]{}, 203))) {
                MobclickAgent.onEventObject(context, HexDecryptUtils.decrypt(new byte[]{}, 62) + keyValues.get(HexDecryptUtils.decrypt(new byte[]{}, 181)) +  Base64DecryptUtils.decrypt(new byte[]{}, 74) + eventLabelStr, map);
            }

            // The pay label comes from a caller key and is replaced by fixed text when the event
            // label contains a given fragment; a missing key yields null, which concatenation
            // writes as "null".
            String payLabelStr = keyValues.get(HexDecryptUtils.decrypt(new byte[]{}, 7));
            if (eventLabelStr.contains(Base64DecryptUtils.decrypt(new byte[]{}, 33))) {
                payLabelStr = HexDecryptUtils.decrypt(new byte[]{}, 48);
            }

            MobclickAgent.onEventObject(context, Base64DecryptUtils.decrypt(new byte[]{}, 23) + keyValues.get(HexDecryptUtils.decrypt(new byte[]{}, 173)) +  Base64DecryptUtils.decrypt(new byte[]{}, 227) + payLabelStr +  Base64DecryptUtils.decrypt(new byte[]{}, 224) + eventLabelStr, map);
        } else {
            // Unlabeled events go out under the caller's event name with the same wrapped
            // parameter map.
            MobclickAgent.onEventObject(context, eventName, map);
        }
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onEventString(Context context, String eventName, String value) {
    }

    @Override
    public void onAttach(Context context, String channel) {
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
