/*
 * Registers a broadcast receiver for two actions that switch ad debugging on or off. One action
 * clears the AdTagManager tag flag and turns MimoSdk debug off. The other sets both on, and each
 * branch writes an error-level log line. The task runs on the executor, not the UI thread.
 */
package app.startup.tasks;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.MimoSdk;

import ad.interstitial.view.AdTagManager;

/**
 * 广告调试模式切换
 */
@SuppressLint("LongLogTag")
public class DebugToggleTask implements InitTask {

    /**
     * Blocks a second registration only when run is called again on the same instance; runAll
     * creates a new instance each time, so the flag does not carry across runAll calls.
     */
    public boolean registered = false;

    @Override
    public void run(Application application) {
        if (!registered) {
            registered = true;

            IntentFilter filter = new IntentFilter();
            filter.addAction(Base64DecryptUtils.decrypt(new byte[0], 239));
            filter.addAction(HexDecryptUtils.decrypt(new byte[0], 117));
            // Once registered with the Application, the receiver stays registered; no code here
            // unregisters it.
            application.registerReceiver(new DebugReceiver(), filter);
        }
    }

    @Override
    public boolean isImmediate() {
        return false;
    }

    public static final class DebugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null context or intent returns at once and changes neither flag.
            if (context == null || intent == null) {
                return;
            }

            String action = intent.getAction();
            if (TextUtils.equals(action, HexDecryptUtils.decrypt(new byte[0], 70))) {
                AdTagManager.putTagFlag(false);
                MimoSdk.setDebugOn(false);
                Log.e(HexDecryptUtils.decrypt(new byte[0], 232), Base64DecryptUtils.decrypt(new byte[0], 172));
            } else if (TextUtils.equals(action, Base64DecryptUtils.decrypt(new byte[0], 126))) {
                AdTagManager.putTagFlag(true);
                MimoSdk.setDebugOn(true);
                Log.e(Base64DecryptUtils.decrypt(new byte[0], 240), Base64DecryptUtils.decrypt(new byte[0], 130));
            }
        }
    }
}
