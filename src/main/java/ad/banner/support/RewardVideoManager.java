/*
 * Loads and shows reward videos through the mediation SDK and passes their lifecycle events to
 * each AdInfo. loadAd stores the loaded ad in loadedAds under the AdInfo's ad id, and showAd looks
 * it up by the same id, so a load must succeed first. The show callbacks set the shared rewarded
 * flag, and the close callback hands off to closeAd. closeAd reports the reward or a failure,
 * releases the AdInfo and drops the map entry.
 */
package ad.banner.support;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import app.ad.report.AdInfoReporter;
import app.config.model.SplashConfig;
import app.config.store.LogUtil;
import app.reporting.SdkController;
import ad.core.manager.AdInfo;
import ad.core.manager.EmbeddedAdHost;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RewardVideoManager {

    /**
     * Loaded ads keyed by AdInfo ad id; a repeat load for the same id replaces the earlier entry,
     * and destroyAd leaves the key mapped to null.
     */
    public HashMap<Integer, MMRewardVideoAd> loadedAds = new HashMap<>();
    public String logTag = HexDecryptUtils.decrypt(new byte[]{}, 62);
    /**
     * One flag for the whole manager: each showAd resets it, the video-complete or reward callback
     * sets it, and closeAd reads it to choose between notifyRewarded and a failure report.
     */
    public boolean rewarded;

    public void loadAd(final AdInfo adInfo) {
        Activity activity = SdkController.getSharedInstance().getTopActivity();
        // Without a top activity the SDK object cannot be built, so the failure is reported and
        // nothing is loaded.
        if (activity == null) {
            String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 92);
            LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 211), message);
            adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 171), "", "");
            return;
        }
        MMAdRewardVideo rewardVideoAd = new MMAdRewardVideo(activity.getApplication(), adInfo.getPlacementId());
        String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 111);
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 56), message);
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = Base64DecryptUtils.decrypt(new byte[]{}, 159);
        adConfig.userId = Base64DecryptUtils.decrypt(new byte[]{}, 50);
        // Orientation follows the click count from SplashConfig: a count of 0 gives landscape,
        // with image and view 1920 wide and 1080 high; any other count gives portrait at 1080 by
        // 1920. Both branches overwrite the defaults set above.
        boolean isHorizontal = SplashConfig.getInstance().getClickCount() == 0;
        if (isHorizontal) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }
        adConfig.setRewardVideoActivity(activity);
        rewardVideoAd.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 46);
                LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 188), message);
                // The ad is stored before the AdInfo is notified, so a showAd triggered from
                // onLoaded or onComplete already finds it; both notifications fire on every
                // successful load.
                loadedAds.put(adInfo.getAdId(), mmRewardVideoAd);
                adInfo.onLoaded();
                adInfo.onComplete();
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 118) + mmAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 188) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 229) + mmAdError.errorMessage;
                LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 165), message);
                // Load errors go to reportLoadError rather than reportFailure, with the SDK error
                // code as the third argument and the external code plus message in the fourth.
                adInfo.reportLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 220), "", "" + mmAdError.errorCode, HexDecryptUtils.decrypt(new byte[]{}, 102) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 62) + mmAdError.errorMessage);
            }
        });
    }

    /**
     * Any exception, including one from a null adInfo, is swallowed, so destroying never throws to
     * the caller.
     */
    public void destroyAd(final AdInfo adInfo) {
        try {
            int adId = adInfo.getAdId();
            MMRewardVideoAd RewardVideoAd = loadedAds.get(adId);
            if (null != RewardVideoAd) {
                // The key is kept but mapped to null before destroy, so a later showAd for this id
                // takes the not-loaded branch instead of showing a destroyed ad.
                loadedAds.put(adId, null);
                RewardVideoAd.destroy();
            }
        } catch (Exception e) {
        }
    }

    public void showAd(final AdInfo adInfo, EmbeddedAdHost view) {
        MMRewardVideoAd rewardVideoAd = loadedAds.get(adInfo.getAdId());
        // Show uses the current activity, whereas load used the top activity; with none available,
        // the failure is reported before the loaded ad is checked.
        final Activity activity = SdkController.getSharedInstance().getCurrentActivity();
        if (activity == null) {
            String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 156);
            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 167), message);
            adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 231), "", "");
            return;
        }
        if (rewardVideoAd != null) {
            // Reset here so a reward from an earlier show does not carry over into this one.
            rewarded = false;
            rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 234);
                    LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 154), message);
                    adInfo.reportClick();
                }

                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 41);
                    LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 55), message);
                    adInfo.reportShow();
                    AdInfoReporter.reportAdInfo(adInfo);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 81);
                    LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 235), message);
                    rewarded = true;
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    String message = logTag + HexDecryptUtils.decrypt(new byte[]{}, 53);
                    LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 86), message);
                    // Closing always routes through closeAd, which chooses reward or failure from
                    // the flag set by the callbacks above.
                    RewardVideoManager.this.closeAd(adInfo);
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                    String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 210) + mmAdError.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 239) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 87) + mmAdError.errorMessage;
                    LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 65), message);
                    // A playback error is reported as a failure but neither closes the ad nor
                    // changes the rewarded flag.
                    adInfo.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 119), "", "" + mmAdError.errorCode, Base64DecryptUtils.decrypt(new byte[]{}, 212) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 151) + mmAdError.errorMessage);
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 185);
                    LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 15), message);
                    rewarded = true;
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 150);
                    // Skipping only logs; unless a reward or completion callback already fired,
                    // the later close reports a failure.
                    LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 132), message);
                }
            });
            rewardVideoAd.showAd(activity);
        } else {
            // Reached when no ad was loaded for this id, or when destroyAd has already mapped it
            // to null.
            String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 58);
            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 105), message);
            adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 189), "", "");
        }
    }

    public void closeAd(AdInfo adInfo) {
        if (adInfo != null) {
            // Example: a video played to the end sets rewarded and yields notifyRewarded, while
            // one closed early with no reward callback yields a failure report.
            if (rewarded) {
                adInfo.notifyRewarded();
            } else {
                adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 2), Base64DecryptUtils.decrypt(new byte[]{}, 191), "", "");
            }
            String message = logTag + Base64DecryptUtils.decrypt(new byte[]{}, 66) + rewarded;
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 2), message);
            adInfo.release();
            // Entries are removed through the iterator so the map can change while it is walked;
            // an empty map skips the loop.
            if (loadedAds != null && loadedAds.size() > 0) {
                for (Iterator<Map.Entry<Integer, MMRewardVideoAd>> iterator = loadedAds.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<Integer, MMRewardVideoAd> entry = iterator.next();
                    if (entry.getKey() == adInfo.getAdId()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Always reports the permissions as held, without looking at the arguments.
     */
    public boolean hasPermissions(String... permissions) {
        return true;
    }

}
