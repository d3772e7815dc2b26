/*
 * Validates an ad item by running it through a fixed chain of checkers and rejecting it at the
 * first one that fails. The static initializer registers them in order: spec presence, plugin
 * version range, express template readiness, then downloaded-resource status. Most checkers act
 * only when a per-position config switch is on and otherwise pass the item. checkAll is the entry
 * point, and later checkers assume the earlier ones already passed.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.ad.AdType;
import com.qq.e.comm.plugin.core.AppContext;
import com.qq.e.comm.plugin.core.config.AdConfig;
import com.qq.e.comm.plugin.download.DownloadCache;
import com.qq.e.comm.plugin.download.DownloadReporter;
import com.qq.e.comm.plugin.express.ExpressItem;
import com.qq.e.comm.plugin.model.AdItem;
import com.qq.e.comm.plugin.model.AdSpec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChainCheck {
    public static final String logTag;
    public static final List<Checker> checkers;

    static {
        List<Checker> list = new ArrayList<>();
        checkers = list;
        // NonNullChecker must stay first, because the later checkers call methods on getAdSpec()
        // without a null check.
        checkers.add(new NonNullChecker());
        checkers.add(new RangeChecker());
        checkers.add(new TargetChecker());
        checkers.add(new DownloadChecker());
        logTag = HexDecryptUtils.decrypt(new byte[]{}, 180);
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Returns false as soon as a checker fails, so later checkers and their reporting side effects
     * are skipped. An empty list yields true.
     */
    public static boolean checkAll(AdItem adItem) {
        Iterator<Checker> iterator = checkers.iterator();
        do {
            if (!iterator.hasNext()) {
                return true;
            }
        } while (iterator.next().check(adItem));
        return false;
    }

    public static class TargetChecker implements Checker {
        public TargetChecker() {
        }

        public boolean check(AdItem adItem) {
            AdConfig adConfig = AppContext.getInstance().getConfig();
            String posId = adItem.getPosId();
            String key = Base64DecryptUtils.decrypt(new byte[]{}, 217);
            // Template checks apply only when the per-position switch is non-zero (default off),
            // the spec asks for it and the item is an ExpressItem. All other items pass.
            if (adConfig.getIntForPosId(key, posId, 0) != 0 && adItem.getAdSpec().needsTargetCheck()
                    && adItem instanceof ExpressItem) {
                ExpressItem expressItem = (ExpressItem) adItem;
                String templateId = expressItem.getTemplateId();
                if (TextUtils.isEmpty(templateId)) {
                    return false;
                }
                String templateContent = expressItem.getTemplateContent();
                int renderType = expressItem.getRenderType();
                boolean notReady = !expressItem.isReady();
                boolean special = AdPluginUtils.isSpecialEntity(expressItem.getAdData());
                int restricted = expressItem.getAdData() != null && expressItem.getAdData().isRestricted() ? 1 : 0;
                LogUtil.debug(ChainCheck.getLogTag(),
                        HexDecryptUtils.decrypt(new byte[]{}, 253) + templateId
                        + HexDecryptUtils.decrypt(new byte[]{}, 138) + renderType
                        + HexDecryptUtils.decrypt(new byte[]{}, 49) + templateContent
                        + HexDecryptUtils.decrypt(new byte[]{}, 217) + notReady
                        + Base64DecryptUtils.decrypt(new byte[]{}, 6) + special);
                // Passes only when the render type is 30 or 1000, the template content is empty,
                // the item is ready, and it is neither special nor restricted. For example, type
                // 30 with empty content and a ready item passes, while type 5 fails.
                if (renderType != 30 && renderType != 1000 || !TextUtils.isEmpty(templateContent)
                        || notReady || special || restricted != 0) {
                    return false;
                }
            }
            return true;
        }
    }

    public static class RangeChecker implements Checker {
        public RangeChecker() {
        }

        public boolean check(AdItem adItem) {
            AdConfig adConfig = AppContext.getInstance().getConfig();
            String posId = adItem.getPosId();
            String key = Base64DecryptUtils.decrypt(new byte[]{}, 132);
            // Off by default, so without a non-zero per-position value every item passes.
            if (adConfig.getIntForPosId(key, posId, 0) != 0) {
                AdSpec adSpec = adItem.getAdSpec();
                int maxVersion = adSpec.getMaxVersion();
                int minVersion = adSpec.getMinVersion();
                int version = AppContext.getInstance().getPluginInfo().getVersion();
                // A max of 0 or less means no upper bound. With min 100 and max 0, version 150
                // passes, but with max 120 it fails.
                if (version < minVersion || maxVersion > 0 && version > maxVersion) {
                    return false;
                }
            }
            return true;
        }
    }

    public static class NonNullChecker implements Checker {
        public NonNullChecker() {
        }

        public boolean check(AdItem adItem) {
            AdSpec adSpec = adItem.getAdSpec();
            if (adSpec != null) {
                return true;
            }
            return false;
        }
    }

    public static class DownloadChecker
            implements Checker {
        public DownloadChecker() {
        }

        public boolean check(AdItem adItem) {
            AdConfig adConfig = AppContext.getInstance().getConfig();
            String posId = adItem.getPosId();
            String key = Base64DecryptUtils.decrypt(new byte[]{}, 39);
            boolean passed = true;
            // Defaults to 1, so this check runs unless config sets 0.
            if (adConfig.getIntForPosId(key, posId, 1) != 0) {
                AdSpec adSpec = adItem.getAdSpec();
                String status = adSpec.getResourceStatus();
                if (!TextUtils.isEmpty(status)) {
                    // A non-empty status passes unless it equals one fixed rejected value.
                    passed = !HexDecryptUtils.decrypt(new byte[]{}, 155).equals(status);
                } else {
                    AdType adType = adItem.getAdType();
                    passed = false;
                    // With no status, report event 0, then pass only if the download cache holds
                    // the spec. A miss also reports event 1.
                    DownloadReporter.report(0, adType, adSpec);
                    if (DownloadCache.getInstance().find(adSpec) != null) {
                        passed = true;
                    }
                    if (!passed) {
                        DownloadReporter.report(1, adItem.getAdType(), adSpec);
                    }
                }
            }
            return passed;
        }
    }

    /**
     * Returns true to let the item go on to the next checker.
     */
    public interface Checker {
        boolean check(AdItem adItem);
    }
}
