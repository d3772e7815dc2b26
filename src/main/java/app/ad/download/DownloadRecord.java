/*
 * Captures an ad's identity, launch targets and popup settings as a plain record that Gson can
 * serialize, built from a BaseAdInfo by fromAdInfo. The popup settings arrive as strings and are
 * kept raw. Their getters parse them on each call, turning seconds into milliseconds. When a value
 * is missing, cannot be parsed or is out of range, they fall back to fixed defaults, so callers
 * always get a usable number.
 */
package app.ad.download;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import ad.interstitial.view.AppLog;
import ad.interstitial.view.TimeConstants;

public class DownloadRecord {

    /**
     * Identity used by DownloadRecordStore.indexOf to match records; two records with the same id
     * count as the same entry when saving or removing.
     */
    public long id;
    public String packageName;
    /**
     * Creation time passed in to fromAdInfo; DownloadRecordStore.saveRecords sorts the saved list
     * by this value in ascending order.
     */
    public long time;
    public String brand;
    public String iconUrl;
    public String deeplink;
    public String validationInfo;

    public String upId;
    public String activityClassName;

    //------------------RelevantConfigs Start-------------------
    public String popStyle;
    /**
     * These settings are held exactly as received; when a number is needed, read them through the
     * parsing getters rather than the fields.
     */
    public String popExposedTime;
    public String popExposedIntervalTime;
    public String installCacheTime;
    public String popScene;
    //------------------RelevantConfigs End-------------------

    public static DownloadRecord fromAdInfo(BaseAdInfo adInfo, long currentTime) {
        // Returns null rather than a partial record when either the ad or its parameters are
        // missing, so callers must check the result before use.
        if (adInfo == null) {
            return null;
        }
        BaseAdInfo.Parameters parameters = adInfo.getParameters();
        if (parameters == null) {
            return null;
        }
        final DownloadRecord record = new DownloadRecord();
        record.setId(adInfo.getId());
        record.setPackageName(adInfo.getPackageName());
        record.setTime(currentTime);
        record.setBrand(adInfo.getBrand());
        record.setIconUrl(adInfo.getIconUrl());
        record.setDeeplink(adInfo.getDeeplink());
        record.setValidationInfo(adInfo.getValidationInfo());
        record.setUpId(adInfo.getUpId());
        record.setActivityClassName(adInfo.getDownloadStartActivityClassName());
        record.setPopStyle(parameters.popStyle);
        record.setPopExposedTime(parameters.popExposedTime);
        record.setPopExposedIntervalTime(parameters.popExposedIntervalTime);
        record.setInstallCacheTime(parameters.installCacheTime);
        record.setPopScene(parameters.popScene);
        return record;
    }

    public String getActivityClassName() {
        return activityClassName;
    }

    public void setActivityClassName(String activityClassName) {
        this.activityClassName = activityClassName;
    }

    public String getValidationInfo() {
        return validationInfo;
    }

    public void setValidationInfo(String validationInfo) {
        this.validationInfo = validationInfo;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUpId() {
        return upId;
    }

    public void setUpId(String upId) {
        this.upId = upId;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    public int getPopScene() {
        if (TextUtils.isEmpty(popScene)) {
            return 0;
        }
        // Starts at -1 so that a parse failure lands in the range check below and yields 0. For
        // example, "1" returns 1, "2" or "-1" returns 0, and "x" throws, is logged and returns 0;
        // only 0 and 1 ever come back.
        int popSceneInt = -1;
        try {
            popSceneInt = Integer.parseInt(popScene);
        } catch (Exception e) {
            AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 10),
                    e.getMessage());
        }
        if (popSceneInt < 0 || popSceneInt > 1) {
            return 0;
        }
        return popSceneInt;
    }

    public void setPopScene(String popScene) {
        this.popScene = popScene;
    }

    public String getPopStyle() {
        return popStyle;
    }

    public void setPopStyle(String popStyle) {
        this.popStyle = popStyle;
    }

    public long getPopExposedTime() {
        if (!TextUtils.isEmpty(popExposedTime)) {
            // A parse failure leaves -1, and zero or negative input also fails the positive check,
            // so all of these fall through to the default. For example, "3" returns 3 ×
            // ONE_SECOND_MS, while "0", "-2" or "abc" return 5 × ONE_SECOND_MS.
            long popExposedTimeMillis = -1;
            try {
                popExposedTimeMillis = Long.parseLong(popExposedTime) * TimeConstants.ONE_SECOND_MS;
            } catch (Exception e) {
                AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 79),
                        e.getMessage());
            }
            if (popExposedTimeMillis > 0) {
                return popExposedTimeMillis;
            }
        }
        return TimeConstants.ONE_SECOND_MS * 5;
    }

    public void setPopExposedTime(String popExposedTime) {
        this.popExposedTime = popExposedTime;
    }


    public long getPopExposedIntervalTimeMillis() {
        if (!TextUtils.isEmpty(popExposedIntervalTime)) {
            // Follows the same scheme as getPopExposedTime but defaults to 15 × ONE_SECOND_MS. For
            // example, "20" gives 20 × ONE_SECOND_MS, while an empty or non-numeric value gives
            // the default.
            long popExposedIntervalTimeMillis = -1;
            try {
                popExposedIntervalTimeMillis = Long.parseLong(popExposedIntervalTime) * TimeConstants.ONE_SECOND_MS;
            } catch (Exception e) {
                AppLog.logError(HexDecryptUtils.decrypt(new byte[]{}, 52),
                        e.getMessage());
            }
            if (popExposedIntervalTimeMillis > 0) {
                return popExposedIntervalTimeMillis;
            }
        }
        return TimeConstants.ONE_SECOND_MS * 15;
    }

    public void setPopExposedIntervalTime(String popExposedIntervalTime) {
        this.popExposedIntervalTime = popExposedIntervalTime;
    }

    public long getInstallCacheTimeMillis() {
        if (!TextUtils.isEmpty(installCacheTime)) {
            // The value is in seconds; an unset, unparseable or non-positive entry gives
            // ONE_DAY_MS. A string too large for a long makes parseLong throw, which is logged and
            // also yields the default.
            long installCacheTimeMillis = -1;
            try {
                installCacheTimeMillis = Long.parseLong(installCacheTime) * TimeConstants.ONE_SECOND_MS;
            } catch (Exception e) {
                AppLog.logError(Base64DecryptUtils.decrypt(new byte[]{}, 22),
                        e.getMessage());
            }
            if (installCacheTimeMillis > 0) {
                return installCacheTimeMillis;
            }
        }
        return TimeConstants.ONE_DAY_MS;
    }

    public void setInstallCacheTime(String installCacheTime) {
        this.installCacheTime = installCacheTime;
    }
}
