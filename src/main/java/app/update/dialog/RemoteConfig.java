/*
 * Builds typed settings from a string map, such as the one XmlConfigParser fills, using keys and
 * numeric defaults returned by the decrypt helpers. String fields fall back to an empty string.
 * The three counters are parsed from the map value or from a default string. The enabled and
 * visible flags are never read from the map and change only through their setters.
 */
package app.update.dialog;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

public class RemoteConfig {

    public boolean enabled;
    public boolean visible;
    public String name;
    public String url;
    public String sign;
    public String token;
    public String extra;
    public int maxCount;
    public int minCount;
    public int pageSize;


    public RemoteConfig(HashMap<String, String> values) {
        // With a null map, every field keeps its Java default: null strings, zero counters and
        // false flags.
        if (null == values) {
            return;
        }
        name = lookup(values, HexDecryptUtils.decrypt(new byte[]{}, 173), "");
        url = lookup(values, HexDecryptUtils.decrypt(new byte[]{}, 235), "");
        sign = lookup(values, HexDecryptUtils.decrypt(new byte[]{}, 76), "");
        token = lookup(values, HexDecryptUtils.decrypt(new byte[]{}, 197), "");
        extra = lookup(values, Base64DecryptUtils.decrypt(new byte[]{}, 177), "");
        String maxCountStr = lookup(values, Base64DecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 98));
        // A non-numeric value, or a key stored with null, makes Integer.parseInt throw
        // NumberFormatException out of the constructor.
        maxCount = Integer.parseInt(maxCountStr);
        String minCountStr = lookup(values, HexDecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 46));
        minCount = Integer.parseInt(minCountStr);
        String pageSizeStr = lookup(values, Base64DecryptUtils.decrypt(new byte[]{}, 141), Base64DecryptUtils.decrypt(new byte[]{}, 129));
        pageSize = Integer.parseInt(pageSizeStr);
    }

    public final String lookup(HashMap<String, String> values, String key, String defaultValue) {
        // A present key with a null value returns null rather than the default.
        if (values.containsKey(key)) {
            return values.get(key);
        }
        return defaultValue;
    }



    public String getName() {
        return name;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }


    public String getUrl() {
        return url;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setDelay(long milliSeconds) {

    }
}
