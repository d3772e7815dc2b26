/*
 * Turns native ad requests into view objects and tracks each ad's data and view by ad id.
 * dispatchNativeAd picks a view from the request's action, and sometimes from its open type
 * through getMsgViewByOpentype, then posts show to the main thread 200 ms later. show sets a close
 * listener, stores the view in nativeViewArray and binds it to the given host or to one made by
 * AdManager2. nativeDataArray is filled through putNativeData and cleared when an ad closes or
 * dispatch fails. The close methods look views up by id and release them, and ids below zero are
 * never stored.
 */
package app.sdk.ad.nativead.control;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bradavex.CountdownActivity;

import app.config.store.LogUtil;
import app.config.store.MainThreadUtils;
import app.reporting.SdkController;
import ad.core.manager.EmbeddedAdHost;
import ad.core.manager.AdInfo;
import ad.core.manager.AdManager2;
import ads.video.view.AdItem;
import ads.video.view.VideoAdItem;
import ads.nativead.layout.AdBannerView;
import ads.nativead.layout.AdPopupView;
import ads.nativead.layout.BannerAdView;
import ads.nativead.layout.DualMediaCardView;
import ads.nativead.layout.NativeAdJsonView;
import adsdk.core.ads.nativead.layout.NativeAdView;
import ads.nativead.layout.NativeAdView2;
import ads.nativead.layout.NativeBlankView;
import ads.nativead.layout.NativeGifAdView;
import ads.nativead.layout.NativeGridView;
import ads.nativead.layout.NativeSplashView;
import ad.view.AdViewCallback;
import ad.view.CloseListener;

import java.util.List;

public class HttpCall {
    public String TAG = HexDecryptUtils.decrypt(new byte[]{}, 98);

    /**
     * The single splash view that showNatSplash manages. It is released before being replaced, and
     * set to null by the close listener when the ad id is -1.
     */
    private NativeSplashView nativeSplashView; //原生开屏广告
    /**
     * Ad data keyed by ad id. closeNativeAD scans it by ad key, and putNativeData keeps only the
     * first entry stored for an id.
     */
    private SparseArray<AdItem> nativeDataArray = new SparseArray<>();//保存原生广告数据集合
    /**
     * Views keyed by ad id. Entries are added in show and removed by the close listener.
     */
    private SparseArray<AdViewCallback> nativeViewArray = new SparseArray<>();//保存原生广告view集合

    /**
     * 通过openType得到对应的View
     */
    private AdViewCallback getMsgViewByOpentype(Context context, AdInfo info, VideoAdItem videoAdItem) {
        // Stays null when the open type matches no branch, in the countdown branch (which starts
        // an activity instead), and in some type-27 cases. Callers must handle a null result.
        AdViewCallback view = null;

        // 根据广告类型,显示不同的广告
        String openType = info.getOpenType();
        // The ad type is read once but only consulted by the third and fourth open-type branches.
        int adType = info.getInt(AdInfo.KEY_AD_TYPE);
        if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 90))) {
            view = new NativeBlankView(context, videoAdItem);
        } else if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 31))) {
            view = new NativeAdView2(context, videoAdItem);
        } else if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 218))) {
            // Type 5 gives a banner and types 6 to 8 give a GIF view. Any other value, for example
            // 4 or 9, falls through to NativeAdView.
            if(adType == 5){
                view = new AdBannerView(context, videoAdItem);

            }
            else if(adType > 5 && adType < 9){
                view = new NativeGifAdView(context, videoAdItem);
            }
            else{
                view = new NativeAdView(context, videoAdItem);
            }
        } else if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 186))) {
            // Types 16 to 18 share the grid layout, 27 chooses between dual and popup views, and
            // every other type gets a popup.
            switch (adType) {
                case 16:
                case 17:
                case 18:
                    view = new NativeGridView(context, videoAdItem);
                    break;
                case 27:
                    String extra = info.getExtra(Base64DecryptUtils.decrypt(new byte[]{}, 254));
                    // Exactly two parsed children with a non-empty extra build the dual card from
                    // the raw extra string. Fewer than two gives a popup. A null parse, or three
                    // or more children, leaves the view null, so dispatchNativeAd reports an
                    // error.
                    List<AdInfo> ads = AdManager2.getInstance3().parseRequests(extra);
                    if (!TextUtils.isEmpty(extra) && ads != null && ads.size() == 2) {
                        view = new DualMediaCardView(context, extra);
                    } else if (ads != null && ads.size() < 2) {
                        view = new AdPopupView(context, videoAdItem);
                    }
                    break;
                default:
                    view = new AdPopupView(context, videoAdItem);
                    break;
            }
        } else if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 117))) {
            //原生 开屏广告
            view = new NativeSplashView(context, videoAdItem);
        } else if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 215))) {
            // 跳转到 CountdownActivity
            Intent intent = new Intent(context, CountdownActivity.class);
            // The ad id is passed to the activity as an intent extra.
            intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 148), info.getId());
            // the context is the application
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return view;
    }



    /**
     * 加载和显示原生广告
     */
    private void show(final AdInfo info, final EmbeddedAdHost callback, final AdViewCallback view) {
        // For a real id, the listener drops both the view entry and the data entry. An id of -1
        // only resets the splash field, since negative ids are never stored in the maps.
        view.setOnCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                if (info.getId() != -1) {
                    removeBaseNativeView(info.getId());
                    removeNativeData(info.getId());
                } else {
                    nativeSplashView = null; // 开屏广告关闭 重置状态
                }
            }
        });

        // 保存广告view
        putBaseNativeView(info.getId(), view);
        // 未传入回调时使用默认的事件监听
        if (callback != null) {
            view.bindAd(callback);
        } else {
            // With no host supplied, a default host is built from the same AdInfo.
            view.bindAd(AdManager2.getInstance3().createAdHost(info));
        }
    }

    /**
     * Detaches this ad from its parent request and releases its stored view. Nothing happens if
     * the parent request isn't found. The result is false on every path.
     */
    public boolean closeEmbeddedAd(AdInfo info) {
        AdInfo request = AdManager2.getInstance3().findRequestById(info.getId());
        if (request != null) {
            request.removeChild(info);
            AdViewCallback baseNativeViewById = nativeViewArray.get(info.getId());
            if (baseNativeViewById != null) {
                baseNativeViewById.release();
            }
        }
        return false;
    }

    /**
     * @param adKey 广告的唯一标识
     */
    public void closeNativeAD(String adKey) {
        // Only the first data entry whose ad key matches and that has a stored view is closed. Any
        // exception in the scan, such as a null item, is logged and swallowed.
        try {
            for (int i = 0; i < nativeDataArray.size(); i++) {
                AdInfo adInfo = nativeDataArray.valueAt(i).getAd();
                LogUtil.logMessage(HexDecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 208) + adInfo.getAdKey());
                if (TextUtils.equals(adInfo.getAdKey(), adKey)) {
                    if (nativeViewArray.get(adInfo.getId()) != null) {
                        LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 235) + adInfo.getId());
                        closeNativeAdById(adInfo.getId());
                        return;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.logThrowable(Base64DecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 239), e);
        }
    }

    public void closeNativeAdById(int id) {
        // A negative id or a missing view makes this a no-op.
        AdViewCallback baseNativeViewById = getBaseNativeViewById(id);
        if (baseNativeViewById != null) {
            baseNativeViewById.release();
        }
    }

    /**
     * 显示原生广告
     *
     * @param info     广告数据
     * @param callback 需要回调的事件
     */
    public boolean dispatchNativeAd(AdInfo info, EmbeddedAdHost callback) {
        LogUtil.logVerbose(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 183) + info.getId());
        AdViewCallback view = null;
        String action = info.getAction();
        // The cast two lines down accepts null, so the null check after it still returns false
        // cleanly when no adapter is created.
        AdItem ad = AdManager2.getInstance3().createAdAdapter(info);
        Application app = SdkController.getSharedInstance().getApplication();
        VideoAdItem data = (VideoAdItem) ad;
        String groupId = info.getGroupId();
        if (ad == null) {
            LogUtil.logVerbose(TAG, HexDecryptUtils.decrypt(new byte[]{}, 22));
            return false;
        }
        // If the open type differs from the given constant, a banner view is built: one extra is
        // copied under another key and a marker extra is set. Otherwise the open type decides the
        // view.
        if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 197))) {
            if (!info.getOpenType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 211))) {
                info.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 69), info.getExtra(HexDecryptUtils.decrypt(new byte[]{}, 18)));
                view = new BannerAdView(app, data);
                info.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 163));
            } else {
                view = getMsgViewByOpentype(app, info, data);
            }
        } else if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 153))) {
            // 打开 原生开屏
            view = new NativeSplashView(app, data);
        } else if (action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 253))) {
            // In this action a null view still counts as success when the open type equals the
            // given constant. The method then returns true without showing anything and leaves the
            // ad data in place.
            view = getMsgViewByOpentype(app, info, data);
            if (view == null ) {
                if((HexDecryptUtils.decrypt(new byte[]{}, 216).equals(info.getOpenType()))){
                    return true;
                }
            }
        } else {
            // An unrecognised action reports an error with the group id, drops the stored data and
            // fails.
            info.reportError(HexDecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 103) + groupId);
            LogUtil.logVerbose(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 108) + groupId);
            removeNativeData(info.getId());
            return false;
        }
        // 此处进行 原生广告结果校验
        if (view == null) {
            // Every path that yields no view ends here: the error is reported, the data is removed
            // and false is returned.
            info.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 53));
            LogUtil.logVerbose(TAG, HexDecryptUtils.decrypt(new byte[]{}, 207));
            removeNativeData(info.getId());
            return false;
        }

        AdViewCallback finalView = view;
        // True means show was scheduled, not that the view is visible. Until the 200 ms delay
        // runs, the view is not in nativeViewArray, so a close by id in that window finds nothing.
        MainThreadUtils.postDelayed2(new Runnable() {
            @Override
            public void run() {
                show(info, callback, finalView);
            }
        }, 200L);
        return true;
    }

    /**
     * 接收来自activity中对原生广告的点击回调
     */
    public void eventCallBack(int id, int type, Object value) {
        // Only type 1 forwards a click, and the value argument is ignored. A view is expected to
        // be stored for the id.
        AdViewCallback adViewCallback = nativeViewArray.get(id);
        if (type == 1) {
            adViewCallback.onClick();
        }
    }

    public AdViewCallback getBaseNativeViewById(int id) {
        // Negative ids always yield null without touching the map.
        if (id >= 0) {
            return nativeViewArray.get(id);
        } else {
            return null;
        }
    }

    public Object getNativeDataById(int id) {
        // Negative ids yield null, as in the view lookup.
        if (id >= 0) {
            return nativeDataArray.get(id);
        } else {
            return null;
        }
    }

    /**
     * Unlike dispatchNativeAd, this shows immediately without the 200 ms delay, always using the
     * JSON view. Any throwable, including a failed cast to VideoAdItem, makes it return false.
     */
    public boolean openEmbeddedAd(AdItem videoAdItem, EmbeddedAdHost callback) {
        try {
            AdInfo info = videoAdItem.getAd();
            NativeAdJsonView adJsonView = new NativeAdJsonView(SdkController.getSharedInstance().getApplication(), (VideoAdItem) videoAdItem);
            show(info, callback, adJsonView);
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    //把nativeView 和 广告id 对应到本地map中，方便操作
    public void putBaseNativeView(int id, AdViewCallback baseNativeView) {
        // Ids below zero, such as the -1 used for splash ads, are never stored.
        if (id >= 0) {
            nativeViewArray.put(id, baseNativeView);
        }
    }

    public void putNativeData(int id, Object baseNativeView) {
        if (id >= 0) {
            // The first write wins: a second put for the same id is ignored until removeNativeData
            // clears it.
            if (nativeDataArray.get(id) == null) {
                nativeDataArray.put(id, (AdItem) baseNativeView);
            }
        }
    }

    public void removeBaseNativeView(int id) {
        if (id >= 0) {
            nativeViewArray.remove(id);
        }
    }

    public void removeNativeData(int id) {
        LogUtil.logMessage(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 240));
        // The map size is logged before and after removal. A missing id only logs, so repeated
        // removals are harmless.
        Object nativeData = nativeDataArray.get(id);
        if (nativeData != null) {
            LogUtil.logMessage(TAG, HexDecryptUtils.decrypt(new byte[]{}, 53) + id + HexDecryptUtils.decrypt(new byte[]{}, 55) + nativeDataArray.size());
            nativeDataArray.remove(id);
            LogUtil.logMessage(TAG, HexDecryptUtils.decrypt(new byte[]{}, 112) + nativeDataArray.size());
        } else {
            LogUtil.logMessage(TAG, HexDecryptUtils.decrypt(new byte[]{}, 171) + id);
        }
    }

    public void showNatSplash(AdItem videoAdItem) {
        // 释放开屏广告
        if (nativeSplashView != null) {
            // The previous splash view is released before the field is overwritten, so at most one
            // is tracked.
            nativeSplashView.release();
        }
        AdInfo info = videoAdItem.getAd();

        Application application = SdkController.getSharedInstance().getApplication();

        nativeSplashView = new NativeSplashView(application, (VideoAdItem) videoAdItem);

        // The splash always binds to a host created from its own AdInfo, never to a
        // caller-supplied one.
        show(info, AdManager2.getInstance3().createAdHost(info), nativeSplashView);
    }

    private AdViewCallback getMsgViewByOpentype(Context context, List<AdInfo> childs, List<VideoAdItem> childData) {
        for (int i = 0; i < childs.size(); i++) {
            String openType = childs.get(i).getOpenType();
            if (!openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 2))) {
                return null;
            }
        }
        return null;
    }



}
