/*
 * Starts two kinds of screens from a shared instance obtained through InstanceRegistry.
 * openActivity puts a title, url and extra into an intent for SubPageActivity, but only from an
 * Activity context; with any other context it just logs the title. openShare and startShareOnUi
 * post a task to MainThreadUtils, and that task wraps the link and description in a ShareInfo
 * parcelable and starts WebViewActivity2.
 */
package app.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.subpage.SubPageActivity;
import com.webpage.WebViewActivity2;

import app.net.cache.InstanceRegistry;
import app.config.store.LogUtil;
import app.config.store.MainThreadUtils;

/**
 * ActivityLauncher 组件。
 * 提供跳转子页面和分享页面的功能。
 */
public class ActivityLauncher extends InstanceRegistry {

    public static ActivityLauncher getDefault() {
        // The cast relies on the registry returning an object of the class that is passed in.
        return (ActivityLauncher) getInstance(ActivityLauncher.class);
    }

    /**
     * 打开子页面；非 Activity 上下文时只记录日志
     */
    public void openActivity(Context context, String title, String url, String extra) {
        // A non-Activity context is not used for this start; it is only logged, so no new-task
        // flag is needed here.
        if (context instanceof Activity) {
            Intent intent = new Intent(context, SubPageActivity.class);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 180), title);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 125), url);
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 161), extra);
            context.startActivity(intent);
        } else {
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 5) + title;
            LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 66), msg);
        }
    }

    // 分享调用
    public void openShare(Context context, String url) {
        // Passes null as the description, so the ShareInfo that is sent carries a null
        // description.
        startShareOnUi(context, url, null);
    }

    /**
     * 通过 MainThreadUtils 投递任务，启动分享页面
     */
    public void startShareOnUi(final Context context, final String link, final String description) {
        MainThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // Runs inside the posted task and uses the context, link and description captured
                // when startShareOnUi was called.
                Intent intent = new Intent(context, WebViewActivity2.class);
                ShareInfo info = new ShareInfo();
                info.link = link;
                info.description = description;
                intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 49), info);
                // Starting an activity from a non-Activity context, such as the application
                // context, requires FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
    }
}
