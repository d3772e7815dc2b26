/*
 * Singleton that obtains an identifier from a bound remote service. On first use from a worker
 * thread, getIdentifier binds and waits up to three seconds on lock for onServiceConnected to set
 * the service stub. queryService then sends the caller's package name, a hex digest of its first
 * signing certificate and the requested key. The name and digest are computed once and cached in
 * fields. isPackageInstalled separately checks that the provider package exists with a positive
 * version code.
 */
package app.identity.state;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.repackage.a.a.a.a_2;

public class StaticAdRenderer {
    public String adLayout = null;
    /**
     * Monitor that the binding thread waits on and onServiceConnected notifies. It is separate
     * from the instance monitor held by the synchronized getIdentifier, so the callback can notify
     * while that method waits.
     */
    public final Object lock = new Object();
    public a_2 service = null;
    public String signatureHash = null;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The stub is stored before notify, so a waiter woken in time sees a non-null service.
            StaticAdRenderer.this.service = a_2.a_3.a(service);
            synchronized (StaticAdRenderer.this.lock) {
                StaticAdRenderer.this.lock.notify();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the stub makes the next getIdentifier call bind again.
            StaticAdRenderer.this.service = null;
        }
    };

    /**
     * The instance is created when Holder is first accessed, and class initialization makes that
     * creation thread-safe.
     */
    public static class Holder {
        public static final StaticAdRenderer instance = new StaticAdRenderer();
    }

    private StaticAdRenderer() {
    }

    public boolean isPackageInstalled(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = HexDecryptUtils.decrypt(new byte[0], 208);
            PackageInfo packInfo = pm.getPackageInfo(packageName, 0);
            // API 28 and later read the long version code, older releases the int field; either
            // way a value below 1 counts as not installed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (packInfo == null || packInfo.getLongVersionCode() < 1) {
                    return false;
                }
            } else if (packInfo == null || packInfo.versionCode < 1) {
                return false;
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public final String queryService(Context context, String key) throws RemoteException {
        // Cached after the first call: the calling app's own package name is what the service
        // receives.
        if (TextUtils.isEmpty(this.adLayout)) {
            this.adLayout = context.getPackageName();
        }
        if (TextUtils.isEmpty(this.signatureHash)) {
            String pkg = this.adLayout;
            String sig = null;
            Signature[] signs;
            try {
                // Flag 64 is PackageManager.GET_SIGNATURES, without which the signatures array is
                // not filled.
                signs = context.getPackageManager().getPackageInfo(pkg, 64).signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                signs = null;
            }
            if (signs != null && signs.length > 0) {
                // Hex-encoded digest of the first signing certificate
                Signature sign = signs[0];
                String algorithm = Base64DecryptUtils.decrypt(new byte[0], 37);
                byte[] signContent = sign.toByteArray();
                try {
                    MessageDigest msgDigest = MessageDigest.getInstance(algorithm);
                    if (msgDigest != null) {
                        byte[] digestBytes = msgDigest.digest(signContent);
                        StringBuilder sb = new StringBuilder();
                        for (byte b : digestBytes) {
                            // ORing with 256 forces three hex digits, so substring(1,3) keeps two;
                            // byte 0x0A gives "10a", then "0a".
                            sb.append(Integer.toHexString((b & 255) | 256).substring(1, 3));
                        }
                        sig = sb.toString();
                    }
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
            }
            // If no digest was produced, the field stays null, so the next call tries the
            // computation again.
            this.signatureHash = sig;
        }
        String identifier = ((a_2.a_3.a_4) this.service).a(this.adLayout, this.signatureHash, key);
        if (TextUtils.isEmpty(identifier)) {
            // Null or empty replies become an empty string, matching the failure returns in
            // getIdentifier.
            identifier = "";
        }
        return identifier;
    }

    public synchronized String getIdentifier(Context context, String key) {
        // Binding and waiting would block the main thread, so calls from it are rejected with
        // IllegalStateException.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (this.service == null) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(HexDecryptUtils.decrypt(new byte[0], 142), Base64DecryptUtils.decrypt(new byte[0], 38)));
                intent.setAction(Base64DecryptUtils.decrypt(new byte[0], 9));
                // Flag 1 is Context.BIND_AUTO_CREATE.
                boolean isBind = context.bindService(intent, this.serviceConnection, 1);
                if (isBind) {
                    synchronized (this.lock) {
                        try {
                            // Bounded wait: if the connection arrives late or never, the null
                            // check below returns an empty string.
                            this.lock.wait(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (this.service == null) {
                    return "";
                }
                try {
                    return queryService(context, key);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return "";
                }
            } else {
                try {
                    return queryService(context, key);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        } else {
            throw new IllegalStateException(HexDecryptUtils.decrypt(new byte[0], 217));
        }
    }
}
