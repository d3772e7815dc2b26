package app.launcher;

import app.intent.Logger;

import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * Launches installed applications by package name.
 */
public final class AppLauncher{
    /**
     * Launches the application with the given package name.
     *
     * @param context The context to launch the application with.
     * @param packageName The package name of the application to launch.
     * @return True if the application was launched, false otherwise.
     */
    public static boolean launchApp(Context context, String packageName){
        boolean launched = false;
        try{
            // Get the launch intent for the given package name.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // If the launch intent is not null, launch the application.
            if (launchIntent != null){
                context.startActivity(launchIntent);
                launched = true;
            }
        }
        catch (Exception e)
        {
            // If an exception occurs, log the exception.
            Logger.logException(HexDecryptUtils.decrypt(new byte[]{}, 139),
                    HexDecryptUtils.decrypt(new byte[]{}, 87), e);
        }
	   return launched;
    }
}
