/*
 * Registers a PackageInstallReceiver with the Application for two actions restricted to one data
 * scheme. isImmediate is false, so InitTaskManager runs it on the executor.
 */
package app.startup.tasks;

import android.app.Application;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ad.download.PackageInstallReceiver;

public class ReceiverRegisterTask implements InitTask {

    public boolean registered = false;

    @Override
    public void run(Application application) {
        // The flag stops duplicate registration only within one instance; each runAll call creates
        // a fresh instance.
        if (!registered) {
            registered = true;

            IntentFilter filter = new IntentFilter();
            filter.addAction(HexDecryptUtils.decrypt(new byte[0], 137));
            filter.addAction(HexDecryptUtils.decrypt(new byte[0], 44));
            // Once a data scheme is set, the filter matches only intents whose data uses that
            // scheme.
            filter.addDataScheme(Base64DecryptUtils.decrypt(new byte[0], 224));
            application.registerReceiver(new PackageInstallReceiver(), filter);
        }
    }

    @Override
    public boolean isImmediate() {
        return false;
    }
}
