package app.download.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Holds the one receiver the registry registers for package broadcasts (its filter takes the
 * package scheme): an app installed or removed while its download was tracked leaves the
 * registry's list of packages being installed.
 */
public class ReceiverHolder {
    public static volatile ReceiverHolder instance;

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Uri data = intent == null ? null : intent.getData();
            if (data != null) {
                DownloadListenerRegistry.getInstance().installingPackages.remove(data.getSchemeSpecificPart());
            }
        }
    };
}
