/*
 * Launches activities from URL strings and intents. openUrl sends a URL down one of three routes,
 * checked in order. URLs with either of two fixed prefixes open in WebViewActivity with url, flag
 * and value as extras. URLs accepted by isHttpUrl are pinned to one fixed package. Anything else
 * is parsed as an intent URI, restricted, and passed to startIntent, which may choose a target
 * package before starting it. The launch methods read the shared Context from ContextHolder and
 * log most failures through Logger, returning false.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.miui.zeus.landingpage.sdk.activity.WebViewActivity;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IntentLauncher {
    /**
     * Tries a copy of the intent first, with a package chosen by the resolution below. It falls
     * back to the original intent if the copy was not tried or its start threw, and returns true
     * once either start succeeds. getContext throws IllegalStateException when no context is set.
     */
    public static boolean startIntent(Intent intent) {
        Context context = ContextHolder.getContext();
        boolean started = false;
        if (context != null && intent != null) {
            boolean startedResolved;
            if (TextUtils.isEmpty(intent.getPackage())) {
                // Works on a copy so the original intent stays unpackaged for the fallback launch.
                Intent resolvedIntent = new Intent(intent);
                // Without a scheme, no handler lookup is done and the copy is started as it is.
                if (resolvedIntent.getScheme() != null) {
                    PackageManager packageManager = context.getPackageManager();
                    // 64 is PackageManager.GET_RESOLVED_FILTER, which fills candidate.filter. The
                    // host check below reads that filter.
                    List<ResolveInfo> candidates = packageManager.queryIntentActivities(resolvedIntent, 64);
                    ResolveInfo chosen = null;
                    if (candidates != null) {
                        // A single handler is used directly. An empty list leaves chosen null, so
                        // the copy gets no package.
                        if (candidates.size() == 1) {
                            chosen = candidates.get(0);
                        } else if (candidates.size() > 1) {
                            // Sorting by display label means "first candidate" in the last
                            // fallback is the one whose label sorts first.
                            Collections.sort(candidates, new ResolveInfo.DisplayNameComparator(packageManager));
                            ResolveInfo preferred = null;
                            ResolveInfo fallback = null;
                            // Looks for two fixed package names. One is kept only as a last
                            // resort; the other, if present, wins outright. When a name matches
                            // several activities, the last match in sorted order is kept.
                            for (ResolveInfo candidate : candidates) {
                                if (TextUtils.equals(candidate.activityInfo.packageName,
                                        Base64DecryptUtils.decrypt(new byte[]{}, 243))) {
                                    fallback = candidate;
                                    continue;
                                }
                                if (TextUtils.equals(candidate.activityInfo.packageName,
                                        HexDecryptUtils.decrypt(new byte[]{}, 174))) {
                                    preferred = candidate;
                                }
                            }
                            // Order of choice: the preferred package, then the first handler whose
                            // filter lists the data's host, then the last-resort package, then the
                            // first sorted candidate. For example, with candidates [A, B], B
                            // having the last-resort package, no preferred match and no host
                            // match, B is chosen.
                            if (preferred != null) {
                                chosen = preferred;
                            } else {
                                // pick the first handler whose filter declares the intent's host
                                for (ResolveInfo candidate : candidates) {
                                    Uri data = resolvedIntent.getData();
                                    boolean hostMatches = false;
                                    // A candidate counts only when the intent has data and one of
                                    // its filter's authority entries names the same host.
                                    // TextUtils.equals also treats two null hosts as equal.
                                    if (data != null && candidate.filter.hasDataAuthority(data)) {
                                        Iterator<IntentFilter.AuthorityEntry> authorities = candidate.filter.authoritiesIterator();
                                        while (authorities != null && authorities.hasNext()) {
                                            if (TextUtils.equals(authorities.next().getHost(), data.getHost())) {
                                                hostMatches = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (hostMatches) {
                                        chosen = candidate;
                                        break;
                                    }
                                }
                                if (chosen == null) {
                                    if (fallback == null) {
                                        chosen = candidates.get(0);
                                    } else {
                                        chosen = fallback;
                                    }
                                }
                            }
                        }
                    }

                    // Setting the package limits the copy to that app's activities; the original
                    // intent is left untouched.
                    if (chosen != null) {
                        resolvedIntent.setPackage(chosen.activityInfo.packageName);
                    }
                }

                // A failure here is only logged, and the original intent is then tried.
                try {
                    context.startActivity(resolvedIntent);
                    startedResolved = true;
                } catch (Exception e) {
                    Logger.logException(HexDecryptUtils.decrypt(new byte[]{}, 78), HexDecryptUtils.decrypt(new byte[]{}, 110), e);
                    startedResolved = false;
                }
            } else {
                // Intents that already name a package skip resolution and go straight to the plain
                // launch.
                startedResolved = false;
            }

            if (!startedResolved) {
                try {
                    context.startActivity(intent);
                    started = true;
                } catch (Exception e) {
                    Logger.logException(HexDecryptUtils.decrypt(new byte[]{}, 16), HexDecryptUtils.decrypt(new byte[]{}, 223), e);
                }
            } else {
                started = startedResolved;
            }

            return started;
        }
        // Reached when the context or the intent is null; logs the failure and reports no launch.
        Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 9), Base64DecryptUtils.decrypt(new byte[]{}, 121));
        return false;
    }

    /**
     * Accepts a URL only when its scheme equals one fixed string and its host is non-empty and
     * ends with one of three fixed suffixes. Because this is suffix matching, any subdomain of a
     * listed suffix also passes. Parse errors and every other case return false.
     */
    public static boolean isValidUrl(String url) {
        boolean valid = false;

        try {
            Uri uri = Uri.parse(url);
            if (TextUtils.equals(uri.getScheme(), HexDecryptUtils.decrypt(new byte[]{}, 150))) {
                String host = uri.getHost();
                if (!TextUtils.isEmpty(host)) {
                    if (host.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 208)) || host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 189)) || host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 147))) {
                        valid = true;
                    }

                    return valid;
                }
            }
        } catch (Exception e) {
            Logger.logException(HexDecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 255), e);
        }

        return false;
    }

    /**
     * Returns whether the chosen route started an activity without throwing. flag and value are
     * forwarded only on the web view route.
     */
    public static boolean openUrl(String url, boolean flag, int value) {
        Context context = ContextHolder.context;
        // opened starts true. The web view route clears it on an exception, and the http route
        // returns it only after a successful start.
        boolean opened = true;
        boolean launched = false;
        // Reads the field directly, so a missing context returns false with a log instead of the
        // exception getContext would throw.
        if (context == null) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 65), HexDecryptUtils.decrypt(new byte[]{}, 7));
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 198));
            return false;
        }
        String logTag = HexDecryptUtils.decrypt(new byte[]{}, 180);
        try {
            Logger.logDebugArgs(logTag, HexDecryptUtils.decrypt(new byte[]{}, 197), url, HexDecryptUtils.decrypt(new byte[]{}, 206), flag + Base64DecryptUtils.decrypt(new byte[]{}, 217) + value);
            // The two prefix checks come before isHttpUrl, so a URL that matches both opens in the
            // web view.
            if (!TextUtils.isEmpty(url) && (url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 8))
                    || url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 188)))) {
                // open inside the built-in web view
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 157));
                try {
                    Context appContext = ContextHolder.getContext();
                    Intent intent = new Intent(appContext, WebViewActivity.class);
                    // NEW_TASK lets startActivity run from a non-activity Context such as the
                    // application one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // url, flag and value travel as bundle extras under three fixed keys.
                    bundle.putString(Base64DecryptUtils.decrypt(new byte[]{}, 26), url);
                    bundle.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 252), flag);
                    bundle.putInt(HexDecryptUtils.decrypt(new byte[]{}, 219), value);
                    intent.putExtras(bundle);
                    appContext.startActivity(intent);
                } catch (Exception e) {
                    Logger.logException(HexDecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 154), e);
                    opened = false;
                }
                return opened;
            }

            if (isHttpUrl(url)) {
                // hand the link to a fixed package
                Logger.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 68));
                Context appContext = ContextHolder.getContext();
                if (!TextUtils.isEmpty(url) && isHttpUrl(url)) {
                    try {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(url));
                        // The link is pinned to one fixed package. If that app cannot take it,
                        // startActivity throws; the error is logged and false is returned without
                        // trying other handlers.
                        intent.setPackage(HexDecryptUtils.decrypt(new byte[]{}, 181));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Together with NEW_TASK, these flags start the target in a fresh task
                        // that is kept out of the recents list.
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        appContext.startActivity(intent);
                        return opened;
                    } catch (Exception e) {
                        Logger.logException(HexDecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 135), e);
                    }
                }
                return false;
            }

            Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 11), HexDecryptUtils.decrypt(new byte[]{}, 48));
            Intent intent = null;
            if (!TextUtils.isEmpty(url)) {
                try {
                    // Any other string is read as an intent URI with flags 0. A parse failure
                    // leaves intent null, and the method returns false.
                    intent = Intent.parseUri(url, 0);
                } catch (Exception e) {
                    Logger.logException(HexDecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 165), e);
                }
            }
            if (intent != null) {
                // Adding BROWSABLE, clearing component and selector, and dropping the four
                // URI-grant flags mean the parsed URI cannot name an explicit component or grant
                // URI permissions; only activities accepting browsable links can receive it.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // startIntent may still pick a package, because clearing the component leaves the
                // package unset unless the URI named one.
                launched = startIntent(intent);
            }
            return launched;
        } catch (Exception e) {
            Logger.logException(Base64DecryptUtils.decrypt(new byte[]{}, 139), Base64DecryptUtils.decrypt(new byte[]{}, 124), e);
            return false;
        }
    }

    /**
     * Prefix test only. A null URL throws NullPointerException, which is why openUrl rules out
     * empty URLs first.
     */
    public static boolean isHttpUrl(String url) {
        return url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 38))
                || url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 38));
    }
}
