/*
 * Handles a tap on an ad on a background thread, choosing between opening an installed app,
 * starting or resuming an APK download, handing a link to another app, or showing the landing page
 * in a web view or outside app. onAdClick or handleClickAsync throttle the tap and pass it to
 * handleAdClick, which stores the ad in the shared adInfo field. The download callback, the
 * broadcast receivers and the post-install steps later read that field. Receivers are registered
 * lazily on the application context and stay active until unregisterInstallReceiver, release or a
 * matching install broadcast removes them.
 */
package adsdk.core.base.impl.internal.click;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import adsdk.core.base.impl.internal.deeplink.DeepLinkOpener;
import ad.interstitial.view.AppContext;
import ad.interstitial.view.AppLog;
import ad.interstitial.view.ApkUtils;
import ad.interstitial.view.FileDirs;
import ad.interstitial.view.Md5Utils;
import ad.interstitial.view.ThreadPools;
import ad.interstitial.view.ThreadUtils;
import app.device.info2.DeviceInfo;
import ad.tracking.MonitorUrlTracker;
import app.ad.download.PopupManager;
import app.download2.DownloadHelper;
import app.download2.InstallListener;
import app.download2.InstallReceiver;
import app.download2.InstallTaskManager;
import adsdk.core.base.impl.internal.record.AdClickRecorder;
import app.ad.sdk.core.base.common.StaticAdRenderer;

/**
 * 描述：广告点击行为处理类
 */
public class AdClickHandler<T extends BaseAdInfo> {

    /**
     * Every lifecycle step is sent here as an AdEvent together with an ad, mostly the shared
     * adInfo field.
     */
    public MonitorUrlTracker<T> eventReporter;

    /**
     * Built with a null delegate, so for this default listener every "forward to delegateListener"
     * branch in DownloadCallback does nothing. It is handed both to the install receiver and to
     * the download task manager.
     */
    public InstallListener downloadListener = new DownloadCallback(null);

    /**
     * Both receivers are created at most once while their field is non-null, and are set back to
     * null when unregistered so that a later click can register them again.
     */
    public InstallReceiver installReceiver;
    public PackageChangeReceiver packageReceiver;

    public Context context;

    /**
     * The task from the last startDownload. It lets a repeat click see that a download is still
     * running, or that a finished APK can be installed again, instead of creating a new task.
     */
    public DownloadHelper currentTask;

    /**
     * Time in epoch milliseconds of the last click that passed the throttle. Rejected clicks leave
     * it unchanged.
     */
    public long lastClickTime;

    /**
     * The most recent ad passed to handleAdClick, written on a worker thread. The callbacks and
     * PackageChangeReceiver read it later, so they always act on the last clicked ad, which can be
     * null before any click.
     */
    public T adInfo;

    /**
     * Checks an ad's validation info, package name and deeplink inside openDeeplink. It is built
     * from AppContext.getContext() rather than the constructor's context.
     */
    public StaticAdRenderer deeplinkValidator;

    /**
     * Keeps only the application context, so receivers and activities started from here are not
     * tied to the caller's activity.
     */
    public AdClickHandler(Context context, MonitorUrlTracker<T> eventReporter) {
        this.context = context.getApplicationContext();
        this.eventReporter = eventReporter;
        deeplinkValidator = new StaticAdRenderer(AppContext.getContext());
    }


    /**
     * Turns download and install callbacks into AdEvent reports for the shared adInfo, and
     * forwards selected callbacks to an optional delegate.
     */
    public class DownloadCallback implements InstallListener {
        public InstallListener delegateListener;

        public DownloadCallback(InstallListener delegateListener) {
            this.delegateListener = delegateListener;
        }

        @Override
        public void onInstallSuccess() {
            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 98));
        }

        @Override
        public void onInstallProgress(int progress) {
            String msg = HexDecryptUtils.decrypt(new byte[]{}, 69) + progress;
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 117), msg);
            eventReporter.report(AdEvent.APP_INSTALL_FAIL, adInfo);
        }

        /**
         * Reports a download failure before forwarding, so the event is sent even when there is no
         * delegate.
         */
        @Override
        public void onInstallError(DownloadHelper task, int errorCode) {
            AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 230));
            eventReporter.report(AdEvent.APP_DOWNLOAD_FAIL, adInfo);
            if (delegateListener != null) {
                delegateListener.onInstallError(task, errorCode);
            }
        }

        @Override
        public void onInstallStart() {
            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 211), Base64DecryptUtils.decrypt(new byte[]{}, 121));
            eventReporter.report(AdEvent.APP_INSTALL_START, adInfo);
        }

        @Override
        public void onInstallCancel() {
            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(new byte[]{}, 85));
            eventReporter.report(AdEvent.APP_DOWNLOAD_CANCEL, adInfo);
        }

        @Override
        public void onInstallErrorCode(DownloadHelper task, int errorCode) {
            AppLog.logDebugVarargs(Base64DecryptUtils.decrypt(new byte[]{}, 202));
            if (delegateListener != null) {
                delegateListener.onInstallErrorCode(task, errorCode);
            }
        }

        @Override
        public void onDownloadComplete(DownloadHelper task) {
            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 250));
            if (delegateListener != null) {
                delegateListener.onDownloadComplete(task);
            }
        }

        /**
         * Reports download success and notifies the delegate first. The install is started only if
         * a file really exists at path, and APP_INSTALL_START is reported just before
         * DeviceInfo.installApk runs.
         */
        @Override
        public void onApkReady(DownloadHelper task, String path) {
            AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 251));
            eventReporter.report(AdEvent.APP_DOWNLOAD_SUCCESS, adInfo);
            if (delegateListener != null) {
                delegateListener.onApkReady(task, path);
            }
            // apk文件下载完成，调用安装逻辑
            if (ApkUtils.INSTANCE.fileExists(path)) {
                eventReporter.report(AdEvent.APP_INSTALL_START, adInfo);
                DeviceInfo.installApk(context, path);
            }
        }

        @Override
        public void onDownloadPause(DownloadHelper task) {
            AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 62), Base64DecryptUtils.decrypt(new byte[]{}, 125));
            // The start time is stamped on the copy returned by cloneAdInfo, and that copy, which
            // may be null, is what goes to PopupManager. The event report below uses the field
            // itself.
            BaseAdInfo adInfo = cloneAdInfo(AdClickHandler.this.adInfo);
            if (adInfo != null) {
                adInfo.setDownloadStartTime(System.currentTimeMillis());
            }
            PopupManager.getInstance().addInfo(adInfo);
            eventReporter.report(AdEvent.APP_START_DOWNLOAD, AdClickHandler.this.adInfo);
            if (delegateListener != null) {
                delegateListener.onDownloadPause(task);
            }
        }
    }

    /**
     * Null-safe wrapper around cloneByJson: a null ad gives null instead of an exception.
     */
    public final BaseAdInfo cloneAdInfo(BaseAdInfo info) {
        if (info == null) {
            return null;
        }
        return info.cloneByJson();
    }

    /**
     * The throttle runs on the caller's thread before any work is queued, so a rejected click
     * never reaches handleAdClick.
     */
    public void handleClickAsync(final T info) {
        // Everything after this point, including startActivity calls and report sends, runs on
        // ThreadUtils.cachedExecutor, not on the caller's thread.
        if (!passesClickThrottle()) return;
        ThreadUtils.cachedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                handleAdClick(info);
            }
        });
    }

    // 1秒内的重复点击忽略
    public final boolean passesClickThrottle() {
        // A click passes only when strictly more than 1000 ms have elapsed since the last accepted
        // one. For example, with the last accepted click at 10000, a click at 10800 (difference
        // 800) or at 11000 (difference 1000) is dropped, and a click at 11001 passes and becomes
        // the new reference.
        long now = System.currentTimeMillis();
        if (now - lastClickTime > 1000) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    // 注册APP安装监听广播
    public final void registerInstallReceiver(String packageName) {
        // Nothing is registered when downloadListener has been set to null. The package name is
        // bound only on the first registration: later calls with another package reuse the
        // existing receiver until it is unregistered.
        if (downloadListener != null) {
            if (installReceiver == null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 80));
                installReceiver = new InstallReceiver(packageName);
                installReceiver.setListener(downloadListener);
                context.registerReceiver(installReceiver, intentFilter);
            }
        }
    }

    /**
     * 注册应用安装监听广播
     **/
    public final void registerPackageReceiver() {
        // Registered once per handler with priority 1000 and a data-scheme filter. Its onReceive
        // compares the broadcast's package with the ad's package.
        if (packageReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.setPriority(1000);
            intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 98));
            intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 197));
            intentFilter.addDataScheme(HexDecryptUtils.decrypt(new byte[]{}, 238));
            packageReceiver = new PackageChangeReceiver();
            context.registerReceiver(packageReceiver, intentFilter);
        }
    }

    /**
     * 广告点击
     *
     * @param adInfo       广告
     * @param clickAreaType 点击区域类型，可为空
     */
    public void onAdClick(T adInfo, ClickAreaType clickAreaType) {
        // A null ad is logged and dropped before the throttle, so it does not use up the
        // one-second window.
        if (adInfo == null) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 9));
            return;
        }

        // 保持原有点击处理
        if (clickAreaType == null) {
            // With no click area, no ClickEventType is computed or stored, and the ad goes
            // straight to the normal click flow.
            AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 137), Base64DecryptUtils.decrypt(new byte[]{}, 177));
            handleClickAsync(adInfo);
            return;
        }

        // The event type depends on both the tapped area and the ad, so the same area can behave
        // differently for download and non-download ads.
        ClickEventType eventType = ClickEventType.typeOf(clickAreaType, adInfo);

        // 该区域不可点击
        if (eventType == ClickEventType.CLICK_DISABLE) {
            // A disabled area only logs and returns: no throttle update, no event type set, no
            // handling.
            if (adInfo.isAppDownloadAd()) {
                AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 22) + clickAreaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 22));
            } else {
                AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 97) + clickAreaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 31));
            }
            return;
        }

        switch (eventType) {
            case CLICK_AUTO_DOWNLOAD:
                AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 37) + clickAreaType.getDescribe() + HexDecryptUtils.decrypt(new byte[]{}, 215));
                break;
            case CLICK_NO_AUTO_DOWNLOAD:
                AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 187) + clickAreaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 164));
                break;
            case DEFAULT:
                if(adInfo.isAppDownloadAd()){
                    AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(new byte[]{}, 163) + clickAreaType.getDescribe() + Base64DecryptUtils.decrypt(new byte[]{}, 43));
                }else{
                    AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 206) + clickAreaType.getDescribe() + HexDecryptUtils.decrypt(new byte[]{}, 36));
                }
                break;
            default:
                break;
        }

        // The chosen type is stored on the ad before the background handling starts, so the worker
        // thread sees it on the same object.
        adInfo.setClickEventType(eventType);
        // 执行每个区域点击行为
        handleClickAsync(adInfo);
    }

    /**
     * 注销安装监听广播
     */
    public void unregisterInstallReceiver() {
        // The listener is cleared before unregistering. The field is set to null only when
        // unregisterReceiver succeeds, and an exception such as unregistering twice is logged
        // rather than thrown.
        try {
            if (installReceiver != null) {
                installReceiver.clearListener();
                context.unregisterReceiver(installReceiver);
                installReceiver = null;
            }
        } catch (Exception e) {
            AppLog.logErrorWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 213), Base64DecryptUtils.decrypt(new byte[]{}, 25), e);
        }
    }

    /**
     * 广告点击处理中包括两部分 点击行为和广告上报
     *
     * @param adInfo 广告
     */
    public final void handleAdClick(T adInfo) {
        // Runs on a worker thread from handleClickAsync. A null ad is logged and ignored without
        // touching the shared adInfo field.
        if (adInfo == null) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 109));
            return;
        }
        // Saved before any branch so the download callbacks and PackageChangeReceiver report
        // against this ad.
        this.adInfo = adInfo;
        final String jumpTargetType = adInfo.getJumpTargetType();
        // True only when the jump target type equals one fixed value. It later sends a network
        // landing URL to an outside handler instead of the in-app web view.
        final boolean skipWebView = TextUtils.equals(HexDecryptUtils.decrypt(new byte[]{}, 10), jumpTargetType);
        // For download ads, an installed app is opened: a successful openDeeplink is reported as a
        // launch by deeplink when the ad has one and by package name otherwise. A failed open
        // falls back to launching by package name.
        if (adInfo.isAppDownloadAd()) {
            // 已安装直接调用deeplink
            if (DeviceInfo.isPackageInstalled(context, adInfo.getPackageName())) {
                if (openDeeplink(adInfo)) {
                    if (TextUtils.isEmpty(adInfo.getDeeplink())) {
                        // 上报启动第方APP包名
                        eventReporter.report(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo);
                    } else {
                        // 上报启动第方APP Deeplink
                        eventReporter.report(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo);
                    }
                } else {
                    // 启动包名
                    reportPackageLaunch(adInfo);
                }
            } else {  // 下载应用
                // Float-card data, when present, replaces the landing page URL as the link for the
                // download flow.
                String url = TextUtils.isEmpty(adInfo.getFloatCardData()) ? adInfo.getLandingPageUrl() : adInfo.getFloatCardData();
                String opMsg = Base64DecryptUtils.decrypt(new byte[]{}, 133) + url + HexDecryptUtils.decrypt(new byte[]{}, 233);
                AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 106), opMsg);
                // Registered before either download path, so an install that finishes later is
                // seen no matter which path started it.
                registerPackageReceiver();

                // With no link, the APK download starts directly. With a link, the install
                // receiver is registered first, then the link is offered to the external app, and
                // the landing page is used only if that fails.
                if (TextUtils.isEmpty(url)) {
                    startDownload(adInfo);
                } else {
                    registerInstallReceiver(adInfo.getPackageName());

                    // 优先拉取第三方应用
                    if (launchDeepLinkApp(url)) {
                        // 打开第三方应用下载页，不做任何操作
                    } else {
                        // 第三方应用打开失败
                        openLandingPage(adInfo, skipWebView);
                    }
                }
            }
        } else {
            // Non-download ads try their deeplink only when it is non-empty. An empty or failed
            // deeplink falls through to the landing page.
            if (!TextUtils.isEmpty(adInfo.getDeeplink())
                    && openDeeplink(adInfo)) {
                // 上报启动第方APP Deeplink
                eventReporter.report(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo);
            } else {
                openLandingPage(adInfo, skipWebView);
            }
        }
    }

    /**
     * APP_LAUNCH_START_PACKAGENAME is always reported before the attempt. A null package name
     * counts as a failure without calling DeviceInfo.launchApp.
     */
    public final void reportPackageLaunch(T adInfo) {
        eventReporter.report(AdEvent.APP_LAUNCH_START_PACKAGENAME, adInfo);

        if (adInfo.getPackageName() != null
                && DeviceInfo.launchApp(context, adInfo.getPackageName())) {
            eventReporter.report(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo);
        } else {
            eventReporter.report(AdEvent.APP_LAUNCH_FAIL_PACKAGENAME, adInfo);
        }
    }

    /**
     * A repeat click while the current task is downloading does nothing. A task whose lastStatus
     * is 8 and whose apkPath file still exists is installed again, and in every other case a new
     * task is requested from InstallTaskManager with downloadListener.
     */
    public final void startDownload(T adInfo) {
        // 任务已经初始化
        if (currentTask != null && currentTask.downloading) {
            return;
        }

        // 检测apk文件已经下载
        if (currentTask != null && currentTask.lastStatus == 8) {
            if (ApkUtils.INSTANCE.fileExists(currentTask.apkPath)) {
                currentTask.installApk();
                return;
            }
        }
        // 开始初始化下载任务
        currentTask = InstallTaskManager.getInstance().getTask(context, adInfo, downloadListener);
    }

    /**
     * Returns silently for a null ad or an empty landing URL. Any exception from saving or
     * starting the activity is logged, not thrown.
     */
    public final void openWebView(Context context, T adInfo) {
        if (adInfo == null) return;
        try {
            if (TextUtils.isEmpty(adInfo.getLandingPageUrl())) return;
            // The activity receives only the ad id and one fixed extra. The full ad object is kept
            // in AdClickRecorder under String.valueOf(id).
            AdClickRecorder.save(String.valueOf(adInfo.getId()), adInfo);
            Intent intent = new Intent(context, WebViewActivity.class);
            // Needed because the handler's context is the application context, and starting an
            // activity from outside an activity requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 162), adInfo.getId());
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 165), HexDecryptUtils.decrypt(new byte[]{}, 2));
            context.startActivity(intent);
            AppLog.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 12), Base64DecryptUtils.decrypt(new byte[]{}, 14));
        } catch (Exception e) {
            AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 199), e);
        }
    }

    /**
     * Both unregisters share one try, so an exception on the install receiver skips the package
     * receiver, and that field stays non-null.
     */
    public void release() {
        try {
            if (installReceiver != null) {
                installReceiver.clearListener();
                context.unregisterReceiver(installReceiver);
                installReceiver = null;
            }

            if (null != packageReceiver) {
                context.unregisterReceiver(packageReceiver);
                packageReceiver = null;
            }
        } catch (Exception e) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 12), HexDecryptUtils.decrypt(new byte[]{}, 147));
        }
    }

    /**
     * Hands the link to DeepLinkOpener. A null packageName is passed through when the link should
     * open in any matching app.
     */
    public final boolean openDeepLink(String deeplink, String packageName) {
        AppLog.logDebugVarargs(HexDecryptUtils.decrypt(new byte[]{}, 215));
        return DeepLinkOpener.getInstance().open(context, deeplink, packageName);
    }

    // 后台删除该广告actionUrl对应的本地文件
    public final void logActionUrl() {
        // Runs on ThreadPools.workerPool. The file name is the external data directory, a fixed
        // segment, the MD5 of the ad's action URL and a fixed suffix, so it reads the shared
        // adInfo at run time, not when queued.
        ThreadPools.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                String backupFileName = FileDirs.getExternalDataDir(context) + HexDecryptUtils.decrypt(new byte[]{}, 93) + Md5Utils.md5String(adInfo.getActionUrl()) + HexDecryptUtils.decrypt(new byte[]{}, 246);
                ApkUtils.INSTANCE.deleteFile(backupFileName);
            }
        });

    }

    /**
     * APP安装成功监听广播
     */
    public class PackageChangeReceiver extends BroadcastReceiver {
        /**
         * Reacts only to two specific actions that carry a data URI. The URI's scheme-specific
         * part is compared with the shared ad's package name, and broadcasts for other packages
         * are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if ((action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 88))
                    || action.equals(HexDecryptUtils.decrypt(new byte[]{}, 76))) && intent.getData() != null) {
                String packageName = intent.getData().getSchemeSpecificPart();
                if (TextUtils.equals(adInfo.getPackageName(), packageName)) {
                    AppLog.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 42), Base64DecryptUtils.decrypt(new byte[]{}, 58));
                    eventReporter.report(AdEvent.APP_INSTALL_SUCCESS, adInfo);
                    // On a match, both receivers are removed so the install is reported only once.
                    // The outer handler's context is used because the context passed to onReceive
                    // hides the field.
                    unregisterInstallReceiver();
                    try {
                        // An IllegalArgumentException here means the receiver was already
                        // unregistered, so it is logged and the field keeps its value.
                        AdClickHandler.this.context.unregisterReceiver(packageReceiver);
                        packageReceiver = null;
                    } catch (IllegalArgumentException e) {
                        // 已经注销广播
                        AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 252), e);
                    }
                    // For ads where isAA() is true, the freshly installed app is opened on the
                    // cached executor. Success is reported as a deeplink or package-name launch as
                    // in handleAdClick, and failure as a deeplink launch failure.
                    if (adInfo.isAA()) {
                        ThreadUtils.cachedExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (eventReporter != null && adInfo != null) {
                                    if (openDeeplink(adInfo)) {
                                        if (TextUtils.isEmpty(adInfo.getDeeplink())) {
                                            // 上报启动第方APP包名
                                            eventReporter.report(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo);
                                        } else {
                                            // 上报启动第方APP Deeplink
                                            eventReporter.report(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo);
                                        }
                                    } else {
                                        eventReporter.report(AdEvent.APP_LAUNCH_FAIL_DEEPLINK, adInfo);
                                    }
                                }
                            }
                        });
                    }
                    // Runs for every matching install, whether or not the app was opened.
                    logActionUrl();
                }
            }
        }
    }

    /**
     * 启动第三方应用
     */
    public final boolean launchDeepLinkApp(String url) {

        // Only non-empty links that start with one of the two accepted prefixes are tried, and
        // only when the host app check passes. Otherwise the caller falls back to the landing
        // page.
        if (TextUtils.isEmpty(url) || !hasSupportedPrefix(url)) {
            return false;
        }

        if (isHostAppSupported(context)) {
            try {
                Intent launchIntent = new Intent();
                launchIntent.setData(Uri.parse(url));
                // The explicit package limits the intent to that single app, so it fails instead
                // of showing a chooser when that app cannot handle it.
                launchIntent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 197));
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                context.getApplicationContext().startActivity(launchIntent);
                // True means only that startActivity did not throw, not that the target page
                // opened.
                return true;
            } catch (Exception localException) {
                AppLog.logErrorWithStack(HexDecryptUtils.decrypt(new byte[]{}, 130), HexDecryptUtils.decrypt(new byte[]{}, 10), localException);
                return false;
            }
        }
        return false;
    }


    /**
     * 判断链接是否以支持的前缀开头
     */
    public final boolean hasSupportedPrefix(String link) {
        // The caller must ensure link is non-null. launchDeepLinkApp checks for empty first.
        return link.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 170)) ||
                link.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 239));
    }

    /**
     * Uses the same area check as onAdClick, but only reports whether a click would be handled. A
     * null area counts as enabled, and a null ad does not.
     */
    public boolean checkClickEnabled(T adInfo, ClickAreaType type) {
        if (adInfo == null) {
            AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 69));
            return false;
        }
        if (type != null) {
            ClickEventType eventType = ClickEventType.typeOf(type, adInfo);
            if (eventType == ClickEventType.CLICK_DISABLE) {
                if (adInfo.isAppDownloadAd()){
                    AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 205) + type.getDescribe() + HexDecryptUtils.decrypt(new byte[]{}, 129));
                }else{
                    AppLog.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 132), HexDecryptUtils.decrypt(new byte[]{}, 160) + type.getDescribe() + HexDecryptUtils.decrypt(new byte[]{}, 72));
                }
                return false;
            }
        }
        return true;
    }

    public boolean isHostAppSupported(Context context) {
        // The check passes when the installed version code of one fixed package is at least
        // 1914670.
        return DeviceInfo.getVersionCode(context, HexDecryptUtils.decrypt(new byte[]{}, 141)) >= 1914670;
    }


    /**
     * Returns true without calling the opener when deeplinkValidator.verify accepts the ad's
     * validation info, package and deeplink. Otherwise it returns the result of opening the
     * deeplink with the package name. Any Throwable, such as one from a null ad, is logged and
     * gives false.
     */
    public final boolean openDeeplink(BaseAdInfo adInfo) {
        try {
            // 第三方APP调起
            String deeplink = adInfo.getDeeplink();
            if (!deeplinkValidator.verify(adInfo.getValidationInfo(), adInfo.getPackageName(), deeplink)) {
                return openDeepLink(adInfo.getDeeplink(), adInfo.getPackageName());
            } else {
                return true;
            }
        } catch (Throwable t) {
            AppLog.logErrorWithStack(Base64DecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 164), t);
        }
        return false;
    }

    public final void openLandingPage(T adInfo, boolean skipWebView) {
        final String urlMask = adInfo.getLandingPageUrl();
        // An empty landing URL returns before APP_H5_LAUNCH_START, so no H5 event is reported for
        // it.
        if (TextUtils.isEmpty(urlMask)) {
            return;
        }
        eventReporter.report(AdEvent.APP_H5_LAUNCH_START, adInfo);

        // Only network URLs go to the in-app web view, and only when skipWebView is false. Other
        // schemes, or a skip, are sent to DeepLinkOpener with no package restriction.
        if (URLUtil.isNetworkUrl(urlMask) && !skipWebView) {
            // 启动webView
            openWebView(context, adInfo);
        } else {
            // 交给外部打开
            openDeepLink(adInfo.getLandingPageUrl(), null);
        }
    }
}
