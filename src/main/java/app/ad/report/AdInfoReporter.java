/*
 * Sends ad attributes as an analytics event and resets daily counters kept in MMKV preferences.
 * reportAdInfo writes three AdInfo fields into the shared BaseAdInfo.adInfoMap, logs it, and
 * reports it with the UI context from SdkController. checkDailyReset formats the current date and
 * compares it with a stored string. When the two differ, it logs two stored ints, zeroes them and
 * stores the new date.
 */
package app.ad.report;

import ad.core.manager.AdInfo;
import app.config.store.EventReporter;
import app.config.store.LogUtil;
import app.config.store.MmkvPrefs;
import app.reporting.SdkController;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AdInfoReporter {


    public static void reportAdInfo(AdInfo adInfo) {
        // The map is a static shared field, so values written here overwrite those from earlier
        // calls; a null map skips reporting. adInfo must be non-null.
        HashMap adInfoMap = BaseAdInfo.adInfoMap;
        if(adInfoMap!=null) {
            String adFrom =adInfo.getAdFrom();
            adInfoMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 159), adFrom);
            // The ad code is turned into a String before it goes into the map.
            String adCode =String.valueOf( adInfo.getAdCode());
            adInfoMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 50), adCode);
            String adTrack = adInfo.getAdTrack();
            adInfoMap.put(HexDecryptUtils.decrypt(new byte[]{}, 13), adTrack);

            LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 68) + adInfoMap);
            EventReporter.reportEvent(SdkController.getSharedInstance().getContextForUi(), Base64DecryptUtils.decrypt(new byte[]{}, 223), adInfoMap);


        }
    }
    public static void checkDailyReset() {

        SimpleDateFormat inputFormat = new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 64));
        String currentDate = inputFormat.format(new Date());

        String stringFromPref = MmkvPrefs.getString(Base64DecryptUtils.decrypt(new byte[]{}, 119), "");

        // The comparison is on formatted strings, so the reset runs once for each new formatted
        // value.
        if (!currentDate.equals(stringFromPref)) {
            // Logs the counter values from before they are zeroed.
            String msg = Base64DecryptUtils.decrypt(new byte[]{}, 118) + MmkvPrefs.getInt(HexDecryptUtils.decrypt(new byte[]{}, 158), 0) + HexDecryptUtils.decrypt(new byte[]{}, 177) + MmkvPrefs.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 58), 0);
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 38), msg);
            MmkvPrefs.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 105), 0);
            MmkvPrefs.putInt(HexDecryptUtils.decrypt(new byte[]{}, 105), 0);
            // The date is formatted again rather than reusing currentDate, so a call crossing the
            // period boundary stores the later value.
            String newDate = inputFormat.format(new Date());
            // Stores the date so later calls within the same period skip the reset.
            MmkvPrefs.putString(HexDecryptUtils.decrypt(new byte[]{}, 13), newDate);
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 120), HexDecryptUtils.decrypt(new byte[]{}, 238));
        }
    }
}
