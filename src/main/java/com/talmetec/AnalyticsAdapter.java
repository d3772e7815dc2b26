/*
 * Adapts AnalyticsTracker callbacks to MobclickAgent and UMGameAgent. applicationOnCreate
 * pre-initializes UMConfigure with a value from manifest meta-data. init runs Analytics2.init once
 * and sets the inited flag, and until then the resume, pause and destroy hooks do nothing. Game
 * calls go straight to UMGameAgent, with pay sources remapped first. The two shorter event
 * overloads end in the map-based event method, which merges common parameters and may rewrite one
 * value as an integer before sending.
 */
package com.talmetec;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.reyun.tracking.utils.az;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import app.analytics.bridge.AnalyticsTracker;
import app.analytics.Analytics2;
import app.config.store.LogUtil;
import app.config.store.DeviceUtils2;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class AnalyticsAdapter extends AnalyticsTracker {
	private static final String TAG = null;
	/**
	 * Set by init and never cleared, so MobclickAgent sees no lifecycle calls before the first
	 * init.
	 */
	private boolean inited = false;

	@Override
	public void applicationAttachBaseContext(Application application) {
		
	}

	@Override
	public void applicationOnCreate(Application application) {
        UMConfigure.preInit(application,
			DeviceUtils2.getMetaDataString(application, HexDecryptUtils.decrypt(new byte[]{}, 52)),
			az.bSuvcG());
	}

	@Override
	public void setDebugMode(boolean enable) {
		
	}

	@Override
	public void setOpenGLContext(GL10 gl10) {

	}

	@Override
	public void onCreate(Activity activity) {
		
	}
	
	@Override
	public void onResume(Activity activity) {
		// Returns early before init, so MobclickAgent.onResume is not called ahead of
		// initialization; onPause and onDestroy use the same guard.
		if (!inited) {
			return;
		}
		MobclickAgent.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		if (!inited) {
			return;
		}
		MobclickAgent.onPause(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		if (!inited) {
			return;
		}
		// Each activity's onDestroy after init reports a process kill, not only the last
		// activity's.
		MobclickAgent.onKillProcess(activity);
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		
	}

	@Override
	public boolean init(Context context) {
		// Analytics2.init runs only on the first call; later calls skip it and still return true.
		if (!inited) {
			Analytics2.init(context);
		}
		inited = true;
		return true;
	}

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String lx) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String lx) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void buy(String name, int amount, double price) {
        UMGameAgent.buy(name, amount, price);
    }

    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    @Override
    public void bonus(double coin, int source) {
        UMGameAgent.bonus(coin, source);
    }

    @Override
    public void bonus(String item, int amount, double price, int source) {
        UMGameAgent.bonus(item, amount, price, source);
    }

	@Override
	public void pay(double money, double coin, int source) {
        // The source is remapped into 1..99 before forwarding, for example 5 becomes 25 and 120
        // becomes 70.
        source = convertPayType(source);
        UMGameAgent.pay(money, coin, source);
	}

    @Override
    public void pay(double money, String item, int amount, double price, int source) {
        source = convertPayType(source);
        UMGameAgent.pay(money, item, amount, price, source);
    }

    @Override
    public void profileSignIn(String userID) {
        MobclickAgent.onProfileSignIn(userID);
    }

    @Override
    public void profileSignIn(String provider, String uid) {
        MobclickAgent.onProfileSignIn(provider, uid);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }
    
	@Override
	public void onPageStart(String name) {
		MobclickAgent.onPageStart(name);
	}

	@Override
	public void onPageEnd(String name) {
		MobclickAgent.onPageEnd(name);
	}

	@Override
	public void event(Context context, String eventId) {
		// The cast selects the HashMap overload, so a bare event id takes the same
		// common-parameter path with a null map.
		event(context, eventId, (HashMap<String, String>)null);
	}

	@Override
	public void event(Context context, String key, String value) {
		// The key doubles as the event id: event(ctx, "a", "b") sends event "a" with {a=b}.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		event(context, key, map);
	}

	@Override
	public void eventValue(Context context, String eventId, final HashMap<String, String> map, int duration) {
        MobclickAgent.onEventValue(context, eventId, map, duration);
    }

	@Override
	public void event(Context context, final String eventId, final HashMap<String, String> map) {
		// Builds the outgoing map from the caller's map, which is null when reached through the
		// id-only overload.
		HashMap<String, Object> evParas = Analytics2.buildCommonParams(map);
        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 62) + eventId + HexDecryptUtils.decrypt(new byte[]{}, 92) + evParas);
        // Only for one specific event id, and only when a particular key is present, is a value
        // read, an entry removed, and an entry put back holding that value parsed as an Integer.
        if (TextUtils.equals(eventId, HexDecryptUtils.decrypt(new byte[]{}, 94))) {
            if (evParas.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 66))) {
                // If the value is not a String, the cast throws before the removal. If it is not
                // numeric, the removal has already happened and nothing replaces it. In either
                // case the exception is printed and the event is still sent.
                try {
                    String util = (String) evParas.get(HexDecryptUtils.decrypt(new byte[]{}, 212));
                    evParas.remove(Base64DecryptUtils.decrypt(new byte[]{}, 90));
                    evParas.put(Base64DecryptUtils.decrypt(new byte[]{}, 91), Integer.parseInt(util));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
		// An empty map is sent as null rather than as an empty object.
		if (evParas.size() == 0) {
			MobclickAgent.onEventObject(context, eventId, null);
		} else {
			MobclickAgent.onEventObject(context, eventId, evParas);
		}
	}

	/**
	 * Returns a two-slot array of device id and MAC. Both slots stay null when context is null,
	 * and a throw from the id lookup also leaves the MAC unset.
	 */
	public static String[] getTestDeviceInfo(Context context){
		String[] deviceInfo = new String[2];
		if(context != null){
			try {
				deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
				deviceInfo[1] = DeviceConfig.getMac(context);
			} catch (Exception e){
			}
		}
		return deviceInfo;
	}

	// Maps the caller's pay source into the 1..99 range, falling back to 1
	private static int convertPayType(int source) {
        // 1..29 shift up by 20, 100..149 shift down by 50, and anything else (0, negatives,
        // 30..99, 150+) becomes 1. Every branch already lands in 1..99, so the final check returns
        // the value unchanged.
        if (source >= 1 && source <= 29) {
            source += 20;
        } else if (source >= 100 && source < 150) {
            source += 50 - 100;
        } else {
            source = 1;
        }
        return (source > 0 && source < 100) ? source : 1;
    }

}
