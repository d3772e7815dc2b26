package ad.interstitial.view;

import app.sdk.core.ads.common.layout.AdPlugin;

/**
 * Template checks and template layouts by an ad's template type; the tables are in {@link AdPlugin}.
 */
public class DisplayMetricsUtils {

    // Reward video templates: the 6 listed ones are the old style.
    public static boolean isNewStyleTemplate(String templateType) {
        return AdPlugin.isNotKnownType(templateType);
    }

    // Interstitial templates, checked against the 16 listed ones.
    public static boolean isSpecialTemplate(String templateType) {
        return AdPlugin.isValidType(templateType);
    }

    // Banner template layout.
    public static int getTemplateLayout(String templateType) {
        return AdPlugin.getTypeLayout(templateType);
    }

    // Interstitial template layout: one for each of the 8 supported types' pairs, else the default one.
    public static int getTemplateLayoutId(String templateType) {
        return AdPlugin.getStyleResId(templateType);
    }
}
