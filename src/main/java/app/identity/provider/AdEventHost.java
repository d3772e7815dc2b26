/*
 * Content observer that passes each change notification to its IdentityManager's refresh, using
 * the type and key fixed at construction. With no owner, it only logs an error.
 */
package app.identity.provider;

import android.database.ContentObserver;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AdEventHost extends ContentObserver {
    public String key;
    public IdentityManager owner;
    public int type;

    public AdEventHost(IdentityManager owner, int type, String key) {
        // With a null handler, onChange runs directly on the thread that delivers the notification
        // rather than being posted to a looper.
        super(null);
        this.owner = owner;
        this.type = type;
        this.key = key;
    }

    @Override
    public void onChange(boolean selfChange) {
        IdentityManager owner = this.owner;
        if (owner != null) {
            owner.refresh(this.type, this.key);
        } else {
            byte[] b = {};
            Log.e(Base64DecryptUtils.decrypt(b, 45), HexDecryptUtils.decrypt(b, 37));
        }
    }
}
