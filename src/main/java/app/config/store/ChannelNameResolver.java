/*
 * Resolves channel id, name and code from manifest meta-data through DeviceUtils2. Each lookup
 * tries one key first and then a second key built by prefixedKey. Id and code fall back to a
 * built-in default when both lookups come back empty, whereas getChannelName can return an empty
 * or null value. AssetConfigLoader.computeAssetName parses getChannelCode's result, so the code
 * needs a leading digit and three trailing digits.
 */
package app.config.store;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

// Reads meta-data values and falls back to defaults when missing.
public class ChannelNameResolver {
	public static String getChannelId(Context context) {
		String channelId = DeviceUtils2.getMetaDataString(context, Base64DecryptUtils.decrypt(new byte[]{}, 133));
		if (TextUtils.isEmpty(channelId)) {
			channelId = DeviceUtils2.getMetaDataString(context, prefixedKey(Base64DecryptUtils.decrypt(new byte[]{}, 164)));
		}
		if (TextUtils.isEmpty(channelId)) {
			channelId = HexDecryptUtils.decrypt(new byte[]{}, 20);
		}
		return channelId;
	}

	public static String getChannelName(Context context) {
		String channelName = DeviceUtils2.getMetaDataString(context, Base64DecryptUtils.decrypt(new byte[]{}, 119));
		if (TextUtils.isEmpty(channelName)) {
			channelName = DeviceUtils2.getMetaDataString(context, prefixedKey(Base64DecryptUtils.decrypt(new byte[]{}, 145)));
		}
		return channelName;
	}

	/**
	 * Plain concatenation; a null key gives the prefix followed by "null".
	 */
	public static String prefixedKey(String key) {
		return MetaDataKeys.PREFIX + key;
	}

	public static String getChannelCode(Context context) {
		String code = DeviceUtils2.getMetaDataString(context, Base64DecryptUtils.decrypt(new byte[]{}, 26));
		if (TextUtils.isEmpty(code)) {
			code = DeviceUtils2.getMetaDataString(context, prefixedKey(HexDecryptUtils.decrypt(new byte[]{}, 97)));
		}
		if (TextUtils.isEmpty(code)) {
			code = Base64DecryptUtils.decrypt(new byte[]{}, 131);
		}
		return code;
	}
}
