package app.identity.provider;

import android.content.Context;
import android.text.TextUtils;

/**
 * Device ids read from the system's id content provider ({@link ProviderQuery}): type 4 is the provider's status,
 * type 0 the device-wide OUID, types 1 and 2 ids keyed by package. {@link AdEventHost} calls {@link #refresh} when a
 * value changes.
 */
public class IdentityManager {
    public static volatile IdentityManager instance;

    public final ProviderQuery providerQuery;
    public String ouid;

    public IdentityManager(Context context) {
        this.providerQuery = new ProviderQuery(context);
    }

    public static IdentityManager getInstance(Context context) {
        if (instance == null) {
            synchronized (IdentityManager.class) {
                if (instance == null) {
                    instance = new IdentityManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    // the provider answers "1" (or "true") when it gives out ids
    public boolean isSupported() {
        String status = providerQuery.query(4, null);
        return "1".equals(status) || Boolean.parseBoolean(status);
    }

    public String getOuid() {
        if (TextUtils.isEmpty(ouid)) {
            ouid = providerQuery.query(0, null);
        }
        return ouid;
    }

    public void refresh(int type, String key) {
        String value = providerQuery.query(type, key);
        if (type == 0) {
            ouid = value;
        }
    }
}
