/*
 * Holds a mutable length, position and enabled flag. The constructor takes length first, then
 * position, and toString prints position, enabled and length in that order.
 */
package app.download.core;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class StatusHolder{
    public int length;
    public int position;
    public boolean enabled = true;

    public StatusHolder(int i, int l) {
        this.length = i;
        this.position = l;
    }

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{},216) + this.position + Base64DecryptUtils.decrypt(new byte[]{},2) + this.enabled + Base64DecryptUtils.decrypt(new byte[]{},13) + this.length + "}";
    }
}
