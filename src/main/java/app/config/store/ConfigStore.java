/*
 * Loads a per-channel configuration text from app assets, decodes it and parses it into two lookup
 * tables that the getters query. The constructor hashes the channel code into a nested path with
 * toPathDir, reads that file through loadConfigText, decodes it with Base64Codec and walks it line
 * by line. Lines without the group prefix set the current type and its value; prefixed lines are
 * stored under the most recent type. getInstance shares one instance, so parsing happens only on
 * its first call.
 */
package app.config.store;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

public class ConfigStore {
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 70);
    public static ConfigStore instance;
    public HashMap<String, String> values = new HashMap<>();
    /**
     * Maps a type name to the prefixed lines that followed it, each keyed by its full left part.
     */
    public HashMap<String, HashMap> groups = new HashMap<>();

    public ConfigStore(Context ctx) {
        String tag = TAG;
        LogUtil.logInfo(tag, Base64DecryptUtils.decrypt(new byte[]{}, 83) + toPathDir(ChannelNameResolver.getChannelCode(ctx)));
        String text = loadConfigText(toPathDir(ChannelNameResolver.getChannelCode(ctx)), ctx);
        String deText = new String(Base64Codec.decode(text));
        // An empty decoded text skips parsing and leaves both maps empty.
        if (!TextUtils.isEmpty(deText)) {
            ByteArrayInputStream stream = new ByteArrayInputStream(deText.getBytes(Charset.forName(HexDecryptUtils.decrypt(new byte[]{}, 10))));
            String currentType = "";
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Charset.forName(Base64DecryptUtils.decrypt(new byte[]{}, 52))));
            try {
                while (reader.ready()) {
                    String line = reader.readLine();
                    if (!TextUtils.isEmpty(line)) {
                        String[] arr = line.split(HexDecryptUtils.decrypt(new byte[]{}, 193));
                        // Lines that do not split into exactly two parts are skipped.
                        if (arr != null && arr.length == 2) {
                            // A prefixed line seen before any type line falls to the else branch
                            // and itself becomes the current type.
                            if (arr[0].startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 105)) && currentType != "") {
                                if (!this.groups.containsKey(currentType)) {
                                    HashMap<String, String> map = new HashMap<>();
                                    this.groups.put(currentType, map);
                                }
                                HashMap<String, String> group = this.groups.get(currentType);
                                group.put(arr[0], arr[1]);
                            } else {
                                currentType = arr[0].replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 188), "");
                                this.values.put(currentType, arr[1].replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 190), ""));
                            }
                        }
                    }
                }
                LogUtil.logInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 247) + this.values.size());
            } catch (IOException e) {
            }
        } else {
            LogUtil.logInfo(tag, HexDecryptUtils.decrypt(new byte[]{}, 222));
        }
    }

    /**
     * The first Context passed decides which channel's file is parsed; later calls return that
     * instance whatever context they pass.
     */
    public static ConfigStore getInstance(Context ctx) {
        if (instance == null) {
            instance = new ConfigStore(ctx);
        }
        return instance;
    }

    public static String loadConfigText(String targetCfg, Context context) {
        if (context == null) {
            return "";
        }
        return AssetConfigLoader.readFileContent(context, targetCfg);
    }

    public String getValue(String key) {
        // A missing key returns the key itself, so a caller cannot tell a missing entry from one
        // whose value equals its key.
        return this.values.containsKey(key) ? this.values.get(key) : key;
    }

    // Splits the digest into a nested path: first char / second char / rest
    public final String toPathDir(String input) {
        String digest = HashUtils.digestHex(input);
        StringBuilder path = new StringBuilder();
        // Example: a digest beginning "3fa9" becomes "3/f/a9..." with a '/' separator; an empty
        // digest from a failed digestHex makes substring throw StringIndexOutOfBoundsException.
        path.append(digest.substring(0, 1)).append(File.separator).append(digest.substring(1, 2)).append(File.separator).append(digest.substring(2));
        return path.toString();
    }

    public String getGroupValue(String wifiName, String ip) {
        if (TextUtils.isEmpty(wifiName) || TextUtils.isEmpty(ip)) {
            return "";
        }
        if (!this.groups.containsKey(wifiName)) {
            return "";
        }
        HashMap<String, String> g = this.groups.get(wifiName);
        Iterator iterator = g.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (key.contains(ip)) {
                return g.get(key);
            }
        }
        return "";
    }

    public String resolveKey(String key, boolean exactMatch) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 159) + key + HexDecryptUtils.decrypt(new byte[]{}, 197) + exactMatch;
        LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 119), msg);
        // With exactMatch only an exact key hit returns a value; otherwise the key itself comes
        // back.
        if (exactMatch) {
            if (this.values.containsKey(key)) {
                return this.values.get(key);
            }
        } else {
            for (String k : this.values.keySet()) {
                if (k.contains(HexDecryptUtils.decrypt(new byte[]{}, 178)) && key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 34))) {
                    String m = Base64DecryptUtils.decrypt(new byte[]{}, 144) + k;
                    LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 105), m);
                    String[] outA = key.split(Base64DecryptUtils.decrypt(new byte[]{}, 137));
                    String[] outB = k.split(HexDecryptUtils.decrypt(new byte[]{}, 230));
                    // The first two split parts of key and k must both match; the first such entry
                    // in HashMap order wins, and no match returns the key unchanged.
                    if (outA.length >= 2 && outB.length >= 2 && outA[0].equals(outB[0]) && outA[1].equals(outB[1])) {
                        return this.values.get(k);
                    }
                }
            }
        }
        return key;
    }
}
