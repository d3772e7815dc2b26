/*
 * Loads a banner through the mediation SDK's MMAdBanner, places it in a bottom-centred FrameLayout
 * attached to an EmbeddedAdHost, shows the first ad returned and relays each lifecycle event to
 * the ad's AdInfo. The call order is initBannerWidth to size the banner, then loadAd, which defers
 * loadBanner; a successful load leads to showBanner. Three SparseArrays keyed by ad id hold the
 * shared state: live banners, their containers, and AdInfo records stored through addAd. Teardown
 * goes through removeAd for one id or removeAllBanners for all, and showing an ad replays and then
 * empties the stored records.
 */
package ad.banner.support;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import app.reporting.SdkController;
import app.config.store.DeviceUtils;
import app.config.store.IntPair;
import app.config.store.LogUtil;
import app.config.store.MainThreadUtils;
import app.ui.toast.DensityUtils;
import app.ui.toast.ViewUtils;
import ad.core.manager.AdInfo;
import ad.core.manager.EmbeddedAdHost;
import app.ad.report.AdInfoReporter;

import java.util.List;

/**
 * 控制横幅广告的加载及展示控制类
 */
public class BannerAdController {

    // 横幅广告实例
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    // banner 广告容器
    public SparseArray<FrameLayout> containers = new SparseArray<>();

    // banner 广告宽度
    public int bannerWidth;
    /**
     * AdInfo records stored by addAd, keyed by ad id; onAdShow replays the entry matching the
     * shown ad and then clears them all, and removeAd drops one.
     */
    public SparseArray<AdInfo> adSlots = new SparseArray<>();
    /**
     * Delay passed to MainThreadUtils.postDelayed before loadBanner runs; it stays 0 unless a
     * caller assigns it.
     */
    public int loadDelay = 0;

    public BannerAdController() {
    }

    /**
     * Every banner and container is torn down first, so a null ad still triggers that teardown but
     * records nothing. A non-null ad replaces any earlier record under its id and is then told it
     * is hidden.
     */
    public void addAd(AdInfo ad) {
        removeAllBanners();
        if (ad != null) {
            if (banners.get(ad.getAdId()) != null) {
                banners.remove(ad.getAdId());
            }
            adSlots.put(ad.getAdId(), ad);

            ad.notifyHidden();
        }

    }


    public void releaseAd(AdInfo ad) {
        ad.release();
    }

    /**
     * Only ids present in banners are visited, so a container whose banner entry is already gone
     * stays attached and stays in containers.
     */
    public void removeAllBanners() {
        int id;
        FrameLayout bannerContainer;
        // 倒序遍历，删除元素后不会跳过后续条目
        for (int i = banners.size() - 1; i >= 0; i--) {
            id = banners.keyAt(i);
            banners.remove(id);

            bannerContainer = containers.get(id);
            if (bannerContainer != null) {
                ViewUtils.removeFromParent(bannerContainer);
                containers.remove(id);
            }
        }


    }

    /**
     * bannerWidth becomes the smaller of the two screen dimensions, so 1080 and 2340 in either
     * order give 1080. loadBanner depends on this, since bannerWidth is 0 until it runs; the
     * result is always true.
     */
    public boolean initBannerWidth(String... vertivalPositions) {
        IntPair screenSize = DeviceUtils.getScreenSize(SdkController.getSharedInstance().getApplication());
        bannerWidth = screenSize.getFirst();

        int bannerMaxWidth;

        bannerMaxWidth = screenSize.getSecond();

        if (bannerWidth > bannerMaxWidth) {
            bannerWidth = bannerMaxWidth;
        }

        return true;
    }

    /**
     * loadBanner is wrapped in a Runnable and handed to MainThreadUtils.postDelayed with loadDelay
     * as the delay.
     */
    public void loadAd(final AdInfo adInfo, final EmbeddedAdHost adHost) {
        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 59), HexDecryptUtils.decrypt(new byte[]{}, 8));

        MainThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner(adInfo, adHost);
            }
        }, loadDelay);
    }


    /**
     * Callbacks map onto adInfo: dismissal reports hidden, a click reports clicked, and a render
     * failure reports failed with the SDK's numeric code as a string and its message, then hidden.
     */
    public final void showBanner(final AdInfo adInfo, final MMBannerAd bannerAd) {

        bannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdDismissed() {
                LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 137));

                adInfo.notifyHidden();

            }

            @Override
            public void onAdClicked() {
                LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 45));

                adInfo.notifyClicked();

            }

            @Override
            public void onAdRenderFail(int i, String s) {
                LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 213), Base64DecryptUtils.decrypt(new byte[]{}, 193));

                adInfo.notifyFailed(Base64DecryptUtils.decrypt(new byte[]{}, 77), "", i + "", s);
                adInfo.notifyHidden();

            }

            @Override
            public void onAdShow() {
                // Shown and reported before the replay below; that replay calls addAd, which
                // removes every banner and container, this ad's own container included.
                adInfo.notifyShown();
                AdInfoReporter.reportAdInfo(adInfo);

                // 对与当前广告同 id 的记录重新执行 addAd，随后清空记录
                AdInfo slot;
                // Keys are ad ids, so at most one entry matches; addAd stores it back under the
                // same key, replacing rather than adding, so the size the loop reads does not
                // change mid-iteration.
                for (int i = 0; i < adSlots.size(); i++) {

                    int key = adSlots.keyAt(i);
                    slot = adSlots.get(key);
                    if (slot.getAdId() == adInfo.getAdId()) {
                        String logStr = HexDecryptUtils.decrypt(new byte[]{}, 18) + key;
                        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 204), logStr);

                        addAd(slot);


                    }
                }
                // Emptied even when nothing matched, so records for other ids are dropped as well
                // before notifyShowFinished.
                adSlots.clear();

                adInfo.notifyShowFinished();

            }
        });

    }

    /**
     * 加载横幅广告，加载成功后展示.
     */
    public void loadBanner(final AdInfo adInfo, EmbeddedAdHost adHost) {
        // 创建横幅广告  adHost 提供宿主activity
        Activity activity = adHost.getActivity();
        // Without an activity nothing is created or registered in banners or containers; the ad is
        // marked failed and the method returns.
        if (activity == null) {
            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 40), Base64DecryptUtils.decrypt(new byte[]{}, 199));
            adInfo.notifyFailed(HexDecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 162), "", "");
            return;

        }
        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 5), Base64DecryptUtils.decrypt(new byte[]{}, 177));

        // 展示容器
        MMAdConfig adConfig = new MMAdConfig();
        // The container spans the parent's width, wraps its height, sits at the bottom centre, and
        // is attached to the host before the load starts.
        FrameLayout bannerContainer = new FrameLayout(activity);
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        bannerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        bannerContainer.setLayoutParams(bannerParams);
        adHost.attachView(bannerContainer, Base64DecryptUtils.decrypt(new byte[]{}, 25));

        // 支持deep link
        adConfig.supportDeeplink = true;
        // 广告的期望尺寸
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 100;
        // 广告所在布局的实际宽高
        adConfig.viewWidth = DensityUtils.scaleSize(activity, bannerWidth);
        // Height keeps a 360:54 ratio to the scaled width, multiplying before dividing so integer
        // division truncates once; a view width of 1080 gives 1080 * 54 / 360 = 162.
        adConfig.viewHeight = adConfig.viewWidth * 54 / 360;
        adConfig.setBannerContainer(bannerContainer);
        // 广告所在的Activity
        adConfig.setBannerActivity(activity);

        MMAdBanner mAdBanner = new MMAdBanner(activity, adInfo.getTagId());
        mAdBanner.onCreate();
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError mmAdError) {

                String logStr = Base64DecryptUtils.decrypt(new byte[]{}, 98) + mmAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 243) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 185) + mmAdError.errorMessage;
                LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 254), logStr);

                adInfo.notifyFailed(HexDecryptUtils.decrypt(new byte[]{}, 169), "", mmAdError.errorCode + "", HexDecryptUtils.decrypt(new byte[]{}, 161) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 111) + mmAdError.errorMessage);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> list) {
                adInfo.notifyLoaded();
                // notifyLoaded has already fired in every case; only an ad still in STATE_PENDING
                // is shown, and only the first banner in the list, while an empty or null list, or
                // any other state, ends in notifyFailed.
                if (adInfo.getState() == AdInfo.STATE_PENDING) {
                    if (list != null && list.size() > 0) {
                        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 53), Base64DecryptUtils.decrypt(new byte[]{}, 199));
                        MMBannerAd mmBannerAd = list.get(0);

                        showBanner(adInfo, mmBannerAd);
                    } else {


                        LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 170));
                        adInfo.notifyFailed(HexDecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 61), "", "");
                    }
                } else {
                    adInfo.notifyFailed(Base64DecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 138), "", "");
                }

            }
        });

        // Registration follows the start of the load whatever its outcome, so removeAd and
        // removeAllBanners can later detach this container.
        banners.put(adInfo.getAdId(), mAdBanner);
        containers.put(adInfo.getAdId(), bannerContainer);
    }

    /**
     * Drops the banner, detaches and forgets the container and removes the addAd record for this
     * id; any exception, including the one a null adInfo raises at getAdId, is swallowed, and in
     * that case nothing is removed.
     */
    public void removeAd(AdInfo adInfo) {

        try {
            int id = adInfo.getAdId();

            banners.remove(id);
            FrameLayout bannerContainer = containers.get(id);
            if (bannerContainer != null) {
                ViewUtils.removeFromParent(bannerContainer);
                containers.remove(id);
            }

            adSlots.remove(id);

        } catch (Exception exception) {

        }


    }
}
