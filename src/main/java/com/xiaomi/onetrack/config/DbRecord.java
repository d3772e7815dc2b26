/*
 * Holds one stored configuration row in public mutable fields. The query task fills it, and
 * toString joins the fields into one line of text.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class DbRecord {
    public String key;
    public String name;
    public long rate;
    public long timestamp;
    public String extra;
    public JSONObject config;

    @Override
    public String toString() {
        // Concatenates decoded labels with key, rate, timestamp, extra and config, in that order.
        // name is left out, and a null config prints as "null".
        return Base64DecryptUtils.decrypt(new byte[]{}, 196) + this.key + '\'' + Base64DecryptUtils.decrypt(new byte[]{}, 188) + this.rate + HexDecryptUtils.decrypt(new byte[]{}, 154) + this.timestamp + Base64DecryptUtils.decrypt(new byte[]{}, 125) + this.extra + '\'' + Base64DecryptUtils.decrypt(new byte[]{}, 189) + this.config + '\'' + '}';
    }
}
