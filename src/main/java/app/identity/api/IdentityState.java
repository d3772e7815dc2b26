/*
 * Static entry point for the identifier. init must run first: it records, in shared flags, whether
 * the provider package is installed. Until then, isOuidReady and getOuid throw RuntimeException.
 * getOuid asks the singleton renderer for the "OUID" key.
 */
package app.identity.api;

import android.content.Context;

import app.identity.state.EmptyStub;
import app.identity.state.StaticAdRenderer;

public class IdentityState {

    // 获取是否初始化成功。
    // true 成功 false失败
    public static boolean isOuidReady() {
        if(!EmptyStub.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return EmptyStub.ouidReady;
    }


    // 获取OUID
    public static String getOuid(Context context){
        if(!EmptyStub.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return StaticAdRenderer.Holder.instance.getIdentifier(context.getApplicationContext(),"OUID");
    }

    // 初始化SDK
    public static void init(Context context) {
        Context applicationContext = context.getApplicationContext();
        EmptyStub.ouidReady = StaticAdRenderer.Holder.instance.isPackageInstalled(applicationContext);
        // Set only after the check returns, so a check that throws leaves the SDK uninitialized.
        EmptyStub.initialized = true;
    }
}
