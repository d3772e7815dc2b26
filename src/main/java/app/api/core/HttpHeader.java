/*
 * Immutable name and value pair used both for request headers and for form body parameters.
 */
package app.api.core;

import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class HttpHeader extends Pair<String, String> {
    /**
     * Nulls are rejected here, but empty strings are allowed; writeBody later skips pairs whose
     * name or value is empty.
     */
    public HttpHeader(String name, String value) {
        super(name, value);
        if (name == null) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{},96));
        }
        if (value == null) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{},118));
        }
    }

    public String getValue() {
        return second;
    }
    public String getName() {
        return first;
    }
}
