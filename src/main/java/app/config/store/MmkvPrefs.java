/*
 * Static key-value store over one MMKV instance opened by storeId in multi-process mode, and every
 * getter and setter reaches it through getMMKV. init must run before the accessors are used: it
 * initializes MMKV when no root directory is set and, on the first init in the process, runs a
 * migration gated by stored flags. That migration either copies a version value from the default
 * MMKV or imports a legacy SharedPreferences file, and then writes a boolean flag.
 */
package app.config.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tencent.mmkv.MMKV;

// MMKV-backed storage that also migrates values from legacy SharedPreferences.
public final class MmkvPrefs {
	private static final String storeId;
	private static boolean initialized;
	static {
		storeId = new String(xorDecode(new byte[]{}, Integer.valueOf(29)));
	}

	private MmkvPrefs() {
	}

	/**
	 * Runs only while the stored int is 0 and the stored boolean is false; otherwise it returns
	 * without writing anything.
	 */
	private static void migrateLegacyPrefs(Context ctx) {
		int migrated = getInt(Base64DecryptUtils.decrypt(new byte[]{}, 45), 0);
		if (migrated == 0) {
			boolean migrate = getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 183), false);
			if (!migrate) {
				String mmkvKey = HexDecryptUtils.decrypt(new byte[]{}, 175);
				// A zero under this key in the default MMKV selects copying the version value; any
				// non-zero value selects importing the SharedPreferences file instead.
				if (MMKV.defaultMMKV().getInt(mmkvKey, 0) == 0) {
					String mmkvKey2 = HexDecryptUtils.decrypt(new byte[]{}, 178);
					int appVersionCode = MMKV.defaultMMKV().getInt(mmkvKey2, 0);
					String mmkvVersionKey = Base64DecryptUtils.decrypt(new byte[]{}, 25);
					putInt(mmkvVersionKey, appVersionCode);
				} else {
					SharedPreferences prefs = ctx.getSharedPreferences(Base64DecryptUtils.decrypt(new byte[]{}, 22), 0);
					MMKV mmkvInstance = getMMKV();
					mmkvInstance.importFromSharedPreferences(prefs);
				}
				putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 107), true);
			}
		}
	}

	// XOR-chain decoding: each byte is XORed with its predecessor, the first with the key.
	private static byte[] xorDecode(byte[] src, Integer decodeKey) {
		// Runs from the last byte down so that each XOR uses the still-encoded predecessor.
		// Example with key 5: {1, 3} becomes {1^5, 3^1} = {4, 2}. The array is changed in place
		// and returned.
		for (int i = src.length - 1; i > 0; i--) {
			src[i] = (byte) (src[i] ^ src[i - 1]);
		}
		if (src.length == 0) return src;
		int s0 = src[0];
		src[0] = (byte) (s0 ^ decodeKey);
		return src;
	}


	public static void init(Context ctx) {
		if (!initialized) {
			// MMKV.initialize is skipped when a root directory is already set, as happens when
			// MMKV was initialized elsewhere first.
			if (TextUtils.isEmpty(MMKV.getRootDir())) {
				MMKV.initialize(ctx);
			}
			migrateLegacyPrefs(ctx);
		}
		// UsageTimer is initialized on every call, not only the first one as the migration is.
		UsageTimer.getSharedInstance().init();
		initialized = true;
	}

	public static void putInt(String key, int value) {
		getMMKV().putInt(key, value);
	}

	public static int getInt(String key, int defVal) {
		return getMMKV().getInt(key, defVal);
	}

	public static void putBoolean(String key, boolean value) {
		getMMKV().putBoolean(key, value);
	}

	public static boolean getBoolean(String key, boolean defVal) {
		return getMMKV().getBoolean(key, defVal);
	}

	public static void putFloat(String key, float value) {
		getMMKV().putFloat(key, value);
	}

	public static float getFloat(String key, float defVal) {
		return getMMKV().getFloat(key, defVal);
	}

	public static void putLong(String key, long value) {
		getMMKV().putLong(key, value);
	}

	public static long getLong(String key, long defVal) {
		return getMMKV().getLong(key, defVal);
	}

	public static void putString(String key, String value) {
		MMKV mmkv = getMMKV();
		mmkv.putString(key, value);
	}

	public static void remove(String key) {
		getMMKV().remove(key);
	}

	public static boolean contains(String key) {
		return getMMKV().contains(key);
	}

	public static void clear() {
		getMMKV().clearAll();
	}

	public static String getString(String key, String defVal) {
		return getMMKV().getString(key, defVal);
	}

	/**
	 * Opens the store in multi-process mode.
	 */
	public static MMKV getMMKV() {
		// Each accessor looks up the instance by storeId through this call; MULTI_PROCESS_MODE
		// lets several processes of the app share the same store.
		return MMKV.mmkvWithID(storeId, MMKV.MULTI_PROCESS_MODE);
	}

}
