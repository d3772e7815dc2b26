package app.dialog;

import android.content.Context;

import java.util.HashMap;

import app.sdk.core.messaging.plugin.ModuleRegistry;
import app.sdk.core.messaging.plugin.callback.EventPlugin;

/**
 * Settings of the agreement dialog that the splash view reads: the name shown as the age tip's text when the
 * native config has none ({@link #getPrefix()}) and the age tip's level (1, 2, 3 pick its icon; others show none).
 * Nothing in the tree fills them yet: "" and 0 until then.
 */
public class RemoteConfig {
    public static RemoteConfig instance;

    public String prefix = "";
    public int level;

    public static synchronized RemoteConfig obtain() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getLevel() {
        return level;
    }

    // the consent dialog's (com.pelrirel.PelriRelDialogActivity) agreement flag; -1 (none set) means its default
    public int code = -1;

    public int getCode() {
        return code;
    }

    // the consent dialog's three links, reported through the registry's event plugin with the company's index
    public void reportEvent(Context context, int companyIndex) {
        reportLink(context, "agreement_link_log", companyIndex);
    }

    public void reportClick(Context context, int companyIndex) {
        reportLink(context, "agreement_link_user", companyIndex);
    }

    public void reportImpression(Context context, int companyIndex) {
        reportLink(context, "agreement_link_privacy", companyIndex);
    }

    public void reportLink(Context context, String eventName, int companyIndex) {
        EventPlugin eventPlugin = ModuleRegistry.eventPlugin;
        if (eventPlugin != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("company_index", String.valueOf(companyIndex));
            eventPlugin.track(context, eventName, params);
        }
    }
}
