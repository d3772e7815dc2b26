/*
 * Holds the splash-screen settings in one lazily created shared instance, fills them from an XML
 * document, and builds the splash view and its info dialog from them. loadConfig picks one of
 * three XML sources: text from AssetConfigLoader, an asset that is Base64-decoded twice, or a
 * fallback asset parsed as is. It copies every child element of the root into remoteMap, then maps
 * selected keys onto the typed fields through getRemoteString and the parse helpers.
 * createSplashView, applyFullScreen and getButtonText read those fields back through
 * getInstance(), so loadConfig should run on the shared instance first; otherwise they see the
 * field initializers. Nothing in the class synchronizes access to the instance or its fields.
 */
package app.config.model;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.ArrayMap;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.config.SdkConfig;
import com.jh.gsdts.mig.R;
import com.reyun.tracking.utils.az;

import app.config.store.AssetConfigLoader;
import app.config.store.Base64Codec;
import app.config.store.DeviceUtils2;
import app.config.store.LogUtil;
import app.db.DbInitializer;
import app.dialog.RemoteConfig;
import app.reporting.SdkController;
import app.tracking.config.TrackingConfig;
import app.ui.toast.DensityUtils;
import app.sdk.core.base.widget.AutoSizeTextView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import static android.os.Build.VERSION.SDK_INT;

/**
 * The fields are public and also reachable through getters and setters, and both paths touch the
 * same state. loadConfig writes through the setters, so a setter override or extra logic added
 * there also applies during loading.
 */
public class SplashConfig {

    /**
     * Created on the first getInstance() call. Because it is public and mutable, code that assigns
     * it directly replaces what every later getInstance() returns, including the reads inside
     * createSplashView and getButtonText.
     */
    public static SplashConfig instance;
    /**
     * Starts false. loadConfig passes the current value as the default to parseBoolOrDefault, so
     * an absent or empty key leaves this initializer, or any value a setter stored earlier, in
     * place.
     */
    public boolean remoteEnabled = false;
    public boolean showSplash = true;
    /**
     * An asset path relative to the assets root, opened by createSplashView. When it is empty,
     * that method picks a bundled drawable by screen aspect ratio instead.
     */
    public String imagePath;
    public boolean autoPlay = true;
    public boolean showAd = true;
    public boolean fullScreen = false;
    public boolean useCache = false;
    public boolean showBanner = true;
    public boolean useDefaultImage = false;
    public boolean enableAnim = true;
    /**
     * The 1000 initializer survives loadConfig when the duration key is missing, because the
     * default passed there is getInstance().getDuration().
     */
    public int duration = 1000;
    /**
     * Written only by setTimeout. Once loadConfig reaches that step, a missing or empty key stores
     * the fixed 3000 rather than keeping the zero initializer.
     */
    public int loadCount;
    public String titleText;
    public boolean showTopText = false;
    public boolean showBottomText = true;
    public String topText;
    public String middleText;
    public String bottomText;
    public String footerText;
    /**
     * loadConfig sets this to 1 when its configured string differs from a fixed string ignoring
     * case, and to 0 when it matches.
     */
    public int clickCount;
    /**
     * Maps raw element names to their text and is filled by loadConfig. A repeated element name
     * overwrites the earlier value, because ArrayMap.put replaces the entry for an existing key.
     */
    public ArrayMap<String, String> remoteMap = new ArrayMap<>();
    /**
     * Set to true before any reading or parsing, so a load that throws partway is not retried by
     * later loadConfig calls on the same instance.
     */
    public boolean initialized = false;
    public String extraInfo;
    public int retryCount;
    /**
     * Stays null until loadConfig reaches the tag step. It becomes an empty array when the
     * guarding key is absent, and stays unchanged when the key is present but the tag string is
     * empty.
     */
    public String[] tagList;
    public int adCount;
    public boolean clickToSkip = false;
    public String backgroundImage = "";
    public String subText = "";
    /**
     * After loadConfig, -1 means no margin was configured, and createSplashView then uses a 30dp
     * bottom margin. Before loading it is 0, which that method applies as a zero margin.
     */
    public int marginTop;
    /**
     * A packed ARGB int parsed from hex by loadConfig, falling back to Color.BLACK. Before loading
     * it is 0, a fully transparent color, and createSplashView applies it to every text view it
     * builds.
     */
    public int textColor;
    public String noticeText = "";
    public boolean hasSkipButton = false;
    public boolean fullScreenMode = false;
    public boolean closed = false;
    public boolean showLogo;
    /**
     * Only its own getter and setter touch this field; loadConfig does not change it.
     */
    public boolean loaded = false;

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share one set of settings.
     */
    public static SplashConfig getInstance() {
        if (instance == null) {
            instance = new SplashConfig();
        }
        return instance;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public boolean isShowBanner() {
        return showBanner;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public boolean isUseDefaultImage() {
        return useDefaultImage;
    }

    public void setUseDefaultImage(boolean useDefaultImage) {
        this.useDefaultImage = useDefaultImage;
    }

    public boolean isEnableAnim() {
        return enableAnim;
    }

    public void setEnableAnim(boolean enableAnim) {
        this.enableAnim = enableAnim;
    }

    /**
     * Stores into loadCount, which getLoadCount reads back; there is no separate timeout field.
     */
    public void setTimeout(int loadCount) {
        this.loadCount = loadCount;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isShowTopText() {
        return showTopText;
    }

    public void setShowTopText(boolean showTopText) {
        this.showTopText = showTopText;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setRemoteEnabled(boolean remoteEnabled) {
        this.remoteEnabled = remoteEnabled;
    }

    public boolean isShowSplash() {
        return showSplash;
    }

    public void setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getTopText() {
        return topText;
    }

    public void setTopText(String topText) {
        this.topText = topText;
    }

    public String getMiddleText() {
        return middleText;
    }

    public void setMiddleText(String middleText) {
        this.middleText = middleText;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }


    public int getLoadCount() {
        return loadCount;
    }


    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Returns the live map rather than a copy, so entries a caller adds or removes are seen by
     * getRemoteString and getConfigValue.
     */
    public ArrayMap<String, String> getRemoteMap() {
        return remoteMap;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String[] getTagList() {
        return tagList;
    }

    public void setTagList(String[] tagList) {
        this.tagList = tagList;
    }


    /**
     * Delegates to RemoteConfig.obtain().getPrefix(). getButtonText uses it as the fallback title
     * when the remote title is empty.
     */
    public String getAppName() {
        return RemoteConfig.obtain().getPrefix();
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public boolean isClickToSkip() {
        return clickToSkip;
    }

    public void setClickToSkip(boolean clickToSkip) {
        this.clickToSkip = clickToSkip;
    }


    public boolean isShowBottomText() {
        return showBottomText;
    }

    public void setShowBottomText(boolean showBottomText) {
        this.showBottomText = showBottomText;
    }

    public String getFooterText() {
        return footerText;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }


    /**
     * Unlike getRemoteString, this has no API-level check and no caller default: a missing key
     * gives the empty string, and a key stored with a null value gives null.
     */
    public String getConfigValue(String key) {
        if (remoteMap != null && remoteMap.containsKey(key)) {
            return remoteMap.get(key);
        }
        return "";
    }

    public void ignoreLabel(String value) {
    }

    public void ignoreCount(int number) {
    }

    public void ignoreIndex(int position) {
    }

    public void ignoreName(String name) {
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    /**
     * Only null or empty text falls back to the default. Text such as "abc" or "3.5" throws
     * NumberFormatException, and inside loadConfig that ends the whole load at that key.
     */
    public final int parseIntOrDefault(String value, int defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            return Integer.parseInt(value);
        }
        return defaultValue;
    }

    /**
     * Parses as a long and then narrows to int, so eight-digit ARGB values above Integer.MAX_VALUE
     * fit. For example, "FF000000" becomes 4278190080L and then -16777216, the same bits as
     * Color.BLACK. A leading "#" or "0x" is rejected with NumberFormatException.
     */
    public final int parseHexOrDefault(String value, int defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            return (int) Long.parseLong(value, 16);
        }
        return defaultValue;
    }

    /**
     * Any non-empty text other than "true" in some letter case yields false, so "yes" or "1" turns
     * a true default into false.
     */
    public final boolean parseBoolOrDefault(String value, boolean defaultValue) {
        if (!TextUtils.isEmpty(value)) {
            return Boolean.parseBoolean(value);
        }
        return defaultValue;
    }

    /**
     * Below API 19 this returns defaultValue every time, so every typed field keeps its default on
     * those devices; android.util.ArrayMap itself first appeared at that level. A key that is
     * present with a null value also returns the default.
     */
    public final String getRemoteString(String key, String defaultValue) {
        if (SDK_INT >= Build.VERSION_CODES.KITKAT
                && getRemoteMap().containsKey(key)
                && getRemoteMap().get(key) != null) {
            return getRemoteMap().get(key);
        }
        return defaultValue;
    }

    /**
     * Runs at most once per instance. Every Exception is caught at the end, so an unreadable
     * source, malformed XML or a bad number stops the mapping at that point, with no report to the
     * caller.
     */
    public void loadConfig(Context context) {
        if (initialized) {
            return;
        }

        initialized = true;
        try {
            InputStream inputStream;

            // The asset name is built by TrackingConfig's encode from a fixed string.
            // AssetConfigLoader.readFileContent gets the first chance to supply the text under
            // that name.
            String encodedFileName = TrackingConfig.getSharedInstance().encode(HexDecryptUtils.decrypt(new byte[]{}, 151));
            String content = AssetConfigLoader.readFileContent(context, encodedFileName);

            // Non-empty text from the loader is used instead of opening the asset of the same
            // name.
            if (!TextUtils.isEmpty(content)) {
                // stored config is Base64 encoded twice; fall back to the raw text if decoding fails
                try {
                    String decodedOnce = new String(Base64Codec.decode(content));
                    String decodedTwice = new String(Base64Codec.decode(decodedOnce));
                    // The charset name passed to getBytes also comes from a decrypt call. An
                    // unsupported name throws inside this try and so also lands in the raw-text
                    // branch.
                    inputStream = new ByteArrayInputStream(decodedTwice.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 176)));
                } catch (Throwable throwable) {
                    // If this charset is unsupported, the exception escapes to the outer catch and
                    // no settings are mapped.
                    inputStream = new ByteArrayInputStream(content.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 80)));
                }
            } else {
                // The named asset is read only when the name is non-empty and differs from a fixed
                // string. Otherwise a fixed fallback asset is parsed directly, with no Base64
                // step.
                if (!TextUtils.isEmpty(encodedFileName) && !encodedFileName.equals(HexDecryptUtils.decrypt(new byte[]{}, 50))) {
                    InputStreamReader reader = new InputStreamReader(context.getAssets().open(encodedFileName));
                    BufferedReader bufferedReader = new BufferedReader(reader);
                    String line;
                    StringBuffer buffer = new StringBuffer();
                    // Lines are appended without separators, so line breaks in the stored Base64
                    // text are dropped before decoding.
                    while ((line = bufferedReader.readLine()) != null) {
                        buffer.append(line);
                    }
                    bufferedReader.close();
                    String buf = buffer.toString();
                    // Decoded twice, like the loader branch, but with no raw-text fallback: any
                    // exception here goes to the outer catch.
                    buf = new String(Base64Codec.decode(buf));
                    buf = new String(Base64Codec.decode(buf));
                    // The fully decoded document text goes to the verbose log.
                    LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 36) + buf);
                    inputStream = new ByteArrayInputStream(buf.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 31)));
                } else {
                    inputStream = context.getAssets().open(HexDecryptUtils.decrypt(new byte[]{}, 21));
                }
            }

            // A DOM parse of the whole stream. Only direct children of the root are read, so a
            // nested element contributes its combined descendant text as a single value.
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(inputStream);
            Element element = document.getDocumentElement();
            if (element != null) {
                NodeList nodes = element.getChildNodes();
                if (nodes != null) {
                    for (int i = 0; i < nodes.getLength(); i++) {
                        Node node = nodes.item(i);
                        // Text, comment and whitespace nodes between elements are skipped, so only
                        // element names become map keys.
                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                            getRemoteMap().put(node.getNodeName(), node.getTextContent());
                        }
                    }
                }

                String countStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 30), "");
                setClickCount(!countStr.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 220)) ? 1 : 0);

                String pluginEnabledStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 54), "");
                // The boolean keys that follow pass the current field as their default, so an
                // absent key keeps the value already held.
                setRemoteEnabled(parseBoolOrDefault(pluginEnabledStr, remoteEnabled));

                String titleTextStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 191), "");
                // String keys use "" as their default, so an absent key overwrites any earlier
                // value with the empty string instead of keeping it.
                setTitleText(titleTextStr);

                String bgImageStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 210), "");
                setImagePath(bgImageStr);

                String labelStr = getRemoteString(HexDecryptUtils.decrypt(new byte[]{}, 224), "");
                ignoreLabel(labelStr);

                String introEnabledStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 6), "");
                setShowSplash(parseBoolOrDefault(introEnabledStr, showSplash));

                String autoStartStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 154), "");
                setAutoPlay(parseBoolOrDefault(autoStartStr, autoPlay));

                String adEnabledStr = getRemoteString(HexDecryptUtils.decrypt(new byte[]{}, 144), "");
                setShowAd(parseBoolOrDefault(adEnabledStr, showAd));

                String fullScreenStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 238), "");
                setFullScreen(parseBoolOrDefault(fullScreenStr, fullScreen));

                String cacheStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 254), "");
                setUseCache(parseBoolOrDefault(cacheStr, useCache));

                String bannerStr = getRemoteString(HexDecryptUtils.decrypt(new byte[]{}, 31), "");
                setShowBanner(parseBoolOrDefault(bannerStr, showBanner));

                String defaultImgStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 48), "");
                setUseDefaultImage(parseBoolOrDefault(defaultImgStr, useDefaultImage));


                String animStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 3), "");
                setEnableAnim(parseBoolOrDefault(animStr, enableAnim));

                String timeoutStr = getRemoteString(HexDecryptUtils.decrypt(new byte[]{}, 98), "");
                // Unlike the boolean keys, the default here is the fixed 3000, not the current
                // loadCount.
                setTimeout(parseIntOrDefault(timeoutStr, 3000));

                String durationStr = getRemoteString(HexDecryptUtils.decrypt(new byte[]{}, 121), "");
                // The default is read through getInstance(), which is the same object as this only
                // when loadConfig runs on the shared instance.
                setDuration(parseIntOrDefault(durationStr, getInstance().getDuration()));

                String positionStr = getRemoteString(HexDecryptUtils.decrypt(new byte[]{}, 113), "");
                ignoreIndex(parseIntOrDefault(positionStr, 0));

                String adNumberStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 143), "");
                setAdCount(parseIntOrDefault(adNumberStr, 0));

                String retriesStr = getRemoteString(HexDecryptUtils.decrypt(new byte[]{}, 52), "");
                // A missing key stores -1 rather than keeping an earlier retry count, just as the
                // ad count above resets to 0.
                setRetryCount(parseIntOrDefault(retriesStr, -1));

                String showLogoStr = getRemoteString(HexDecryptUtils.decrypt(new byte[]{}, 79), "");
                // The default is the literal false rather than the current showLogo, so an absent
                // key always clears the flag.
                setShowLogo(parseBoolOrDefault(showLogoStr, false));

                String titleShownStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 10), "");
                setShowTopText(parseBoolOrDefault(titleShownStr, showTopText));

                String descShownStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 90), "");
                setShowBottomText(parseBoolOrDefault(descShownStr, showBottomText));

                String headerTextStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 118), "");
                setTopText(headerTextStr);

                String extraStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 89), "");
                setExtraInfo(extraStr);

                String centerTextStr = getRemoteString(HexDecryptUtils.decrypt(new byte[]{}, 125), "");
                setMiddleText(centerTextStr);

                String footerTextStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 219), "");
                setFooterText(footerTextStr);

                String bottomTextStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 147), "");
                setBottomText(bottomTextStr);

                String textColorStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 81), "");
                // Parsed as hexadecimal by parseHexOrDefault, which describes the accepted forms.
                setTextColor(parseHexOrDefault(textColorStr, Color.BLACK));

                String topPaddingStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 41), "");
                // Stores the -1 sentinel when the key is absent; createSplashView tests for that
                // value to choose its 30dp default margin.
                setMarginTop(parseIntOrDefault(topPaddingStr, -1));

                String clickSkipStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 17), "");
                setClickToSkip(parseBoolOrDefault(clickSkipStr, clickToSkip));

                String skipBtnPresentStr = getRemoteString(HexDecryptUtils.decrypt(new byte[]{}, 14), "");
                setHasSkipButton(parseBoolOrDefault(skipBtnPresentStr, hasSkipButton));

                String immersiveStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 225), "");
                setFullScreenMode(parseBoolOrDefault(immersiveStr, fullScreenMode));

                String dismissableStr = getRemoteString(HexDecryptUtils.decrypt(new byte[]{}, 154), "");
                setClosed(parseBoolOrDefault(dismissableStr, closed));

                String bgPathStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 237), "");
                setBackgroundImage(bgPathStr);

                String secondaryInfoStr = getRemoteString(HexDecryptUtils.decrypt(new byte[]{}, 242), "");
                setSubText(secondaryInfoStr);

                String ignoreCountStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 15), "");
                ignoreCount(parseIntOrDefault(ignoreCountStr, 0));

                String unusedLabelStr = getRemoteString(Base64DecryptUtils.decrypt(new byte[]{}, 122), "");
                ignoreName(unusedLabelStr);

                String tipStr = getRemoteString(HexDecryptUtils.decrypt(new byte[]{}, 71), "");
                setNoticeText(tipStr);

                // The presence of one key decides whether a second key is read. Because null is
                // the default, any stored value counts as present here, including empty text.
                if (getRemoteString(HexDecryptUtils.decrypt(new byte[]{}, 132), null) != null) {
                    String rawTags = getRemoteString(HexDecryptUtils.decrypt(new byte[]{}, 88), "");
                    if (!TextUtils.isEmpty(rawTags)) {
                        // String.split treats its argument as a regular expression, and trailing
                        // empty pieces are dropped from the resulting array.
                        String[] parts = rawTags.split(Base64DecryptUtils.decrypt(new byte[]{}, 135));
                        setTagList(parts);
                    }
                } else {
                    setTagList(new String[]{});
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * The whole block depends on enableAnim, not on fullScreen or fullScreenMode. The cutout
     * change additionally requires showBanner, and it runs before the system bars are hidden.
     */
    public void applyFullScreen(Activity context) {
        if (getInstance().isEnableAnim()) {
            Window window = context.getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getInstance().isShowBanner()) {
                setCutoutMode(context);
            }
            hideSystemUi(context);
        }
    }

    /**
     * Runs only on API 28 and later, where layoutInDisplayCutoutMode exists; on older versions the
     * method does nothing.
     */
    public void setCutoutMode(Activity context) {
        if (SDK_INT >= Build.VERSION_CODES.P) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;
            String sizeLog = Base64DecryptUtils.decrypt(new byte[]{}, 127) + width + HexDecryptUtils.decrypt(new byte[]{}, 48) + height;
            LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 209), sizeLog);

            // maxnunber holds the shorter side and minnumber the longer one, so the ratio is at
            // most 1 in any orientation. For example, 1080x2340 gives about 0.46, and a square
            // 1000x1000 display gives 1.
            double maxnunber = width < height ? width : height;
            double minnumber = width < height ? height : width;

            double aspectratio = DeviceUtils2.divideDouble(maxnunber, minnumber, 1);
            LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 194), Base64DecryptUtils.decrypt(new byte[]{}, 233) + aspectratio);
            // Tall screens, whose short side is under 0.8 of the long side, get
            // LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES so the window may extend into a cutout.
            // Squarer screens keep the window's existing cutout mode.
            if (aspectratio < 0.8) {
                WindowManager.LayoutParams lp = context.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                context.getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * IMMERSIVE_STICKY needs API 19. The LAYOUT_ flags let content lay out beneath the hidden
     * bars, and with sticky immersion a swipe shows the bars only briefly before they hide again.
     */
    public void hideSystemUi(Activity context) {
        if (SDK_INT >= Build.VERSION_CODES.KITKAT) {
            context.getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * A convenience overload that passes isLoad as true, so the info icon keeps the visibility
     * chosen from getSkipSeconds.
     */
    public View getSplashView(Context ctx, boolean fullScreen) {
        return createSplashView(ctx, fullScreen, true);
    }

    /**
     * Returns one of three results: a black FIT_XY ImageView when the fullScreen argument is true,
     * an inflated splash layout when the shared config's fullScreen flag is false, or null when
     * the argument is false but the stored flag is true. Any non-null root gets the corner-tap
     * listener, and every call builds fresh views.
     */
    @SuppressLint({"NewApi", "ClickableViewAccessibility"})
    public View createSplashView(final Context context,
                                 boolean fullScreen, boolean isLoad) {

        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 2), HexDecryptUtils.decrypt(new byte[]{}, 226));
        View root = null;
        if (fullScreen) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // No image source is assigned in this branch, so the view shows only its black
            // background until something sets one.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
            imageView.setBackgroundColor(Color.BLACK);
            root = imageView;
        } else if (!getInstance().isFullScreen()) {
            // The scale type comes from manifest meta-data. Three fixed values map to FIT_CENTER,
            // FIT_XY and CENTER_CROP, and any other value stays FIT_XY.
            String scaleType = DeviceUtils2.getMetaDataString(context,
                    Base64DecryptUtils.decrypt(new byte[]{}, 59));
            ImageView.ScaleType type = ImageView.ScaleType.FIT_XY;
            if (scaleType.equals(HexDecryptUtils.decrypt(new byte[]{}, 24))) {
                type = ImageView.ScaleType.FIT_CENTER;
            } else if (scaleType.equals(HexDecryptUtils.decrypt(new byte[]{}, 20))) {
                type = ImageView.ScaleType.FIT_XY;
            } else if (scaleType.equals(HexDecryptUtils.decrypt(new byte[]{}, 182))) {
                type = ImageView.ScaleType.CENTER_CROP;
            }
            String resName = Base64DecryptUtils.decrypt(new byte[]{}, 10);
            int layoutId = context.getResources().getIdentifier(resName, Base64DecryptUtils.decrypt(new byte[]{}, 232),
                    context.getPackageName());
            // getIdentifier returns 0 when no resource has that name. A layout found this way
            // replaces the built-in one entirely, and none of the image, text, icon or diq setup
            // below runs for it.
            if (layoutId > 0) {
                root = View.inflate(context, layoutId, null);
            } else {
                root = View.inflate(context, R.layout.j2, null);
                ImageView imageView = (ImageView) root.findViewById(R.id.eow);
                imageView.setScaleType(type);
                // FIT_XY also forces the image to fill its FrameLayout, so the picture stretches
                // over the whole screen.
                if (type == ImageView.ScaleType.FIT_XY) {
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                if (!TextUtils.isEmpty(getInstance().getImagePath())) {
                    InputStream is;
                    try {
                        is = context.getAssets().open(getInstance().getImagePath());
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                        imageView.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    int width = context.getResources().getDisplayMetrics().widthPixels;
                    int height = context.getResources().getDisplayMetrics().heightPixels;
                    String sizeLog = HexDecryptUtils.decrypt(new byte[]{}, 37) + width + Base64DecryptUtils.decrypt(new byte[]{}, 235) + height;
                    LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 94), sizeLog);
                    double maxnunber = width < height ? width : height;
                    double minnumber = width < height ? height : width;

                    double aspectratio = DeviceUtils2.divideDouble(maxnunber, minnumber, 1);
                    LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 212) + aspectratio);
                    int resId = -1;
                    // Uses the same short-to-long ratio as setCutoutMode: under 0.8 picks c12,
                    // otherwise geh.
                    if (aspectratio < 0.8) {
                        resId = R.drawable.c12;
                    } else {
                        resId = R.drawable.geh;
                    }

                    if (resId > 0) {
                        imageView.setImageResource(resId);
                    }
                }
                final LinearLayout layout = (LinearLayout) root.findViewById(R.id.nbu);
                // Sets 6dp side margins for the text column nbu, with 30dp as the default bottom
                // margin.
                int layoutMargin = DensityUtils.dipToPx(context, 6.0f);
                int margin = DensityUtils.dipToPx(context, 30.0f);
                // The text size in sp is 14 in landscape and 12 otherwise, shared by the five
                // AutoSizeTextView rows.
                int textSize = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 14 : 12;
                // The text rows and the info icon are built only when showTopText is true;
                // otherwise nbu keeps whatever the j2 layout defines.
                if (getInstance().isShowTopText()) {

                    // The configured marginTop is applied as the column's bottom margin, not its
                    // top margin.
                    if (getInstance().getMarginTop() != -1) {
                        FrameLayout.LayoutParams marginParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
                        marginParams.setMargins(layoutMargin, 0, layoutMargin, getInstance().getMarginTop());
                        layout.setLayoutParams(marginParams);
                    } else {
                        FrameLayout.LayoutParams marginParams = (FrameLayout.LayoutParams) layout.getLayoutParams();
                        marginParams.setMargins(layoutMargin, 0, layoutMargin, margin);
                        layout.setLayoutParams(marginParams);
                    }

                    TextView titleView = new TextView(context);
                    titleView.setMaxLines(1);
                    titleView.setGravity(Gravity.CENTER);
                    titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    titleView.setTextColor(context.getResources().getColor(android.R.color.black));
                    titleView.setText(context.getResources().getString(R.string.a5y));
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                    final AutoSizeTextView descView = new AutoSizeTextView(context);
                    descView.setMaxLines(1);
                    descView.setGravity(Gravity.CENTER);
                    descView.setTextColor(context.getResources().getColor(android.R.color.black));
                    descView.setmMaxTextSize(DensityUtils.dipToPx(context, 14f));
                    descView.setmMinTextSize(DensityUtils.dipToPx(context, 8f));
                    descView.setmMargin(DensityUtils.dipToPx(context, 6f));
                    descView.setVisibility(View.GONE);
                    descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    // postDelayed on a view that is not yet attached is queued and runs after
                    // attachment, so the 100 ms delay effectively counts from when the view is
                    // attached.
                    descView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            descView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoSizeTextView bundleIdView = new AutoSizeTextView(context);
                    bundleIdView.setMaxLines(1);
                    bundleIdView.setGravity(Gravity.CENTER);
                    bundleIdView.setTextColor(context.getResources().getColor(android.R.color.black));
                    bundleIdView.setmMaxTextSize(DensityUtils.dipToPx(context, 14f));
                    bundleIdView.setmMinTextSize(DensityUtils.dipToPx(context, 8f));
                    bundleIdView.setmMargin(DensityUtils.dipToPx(context, 6f));
                    bundleIdView.setVisibility(View.GONE);
                    bundleIdView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    bundleIdView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bundleIdView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    final AutoSizeTextView keywordView = new AutoSizeTextView(context);
                    keywordView.setMaxLines(1);
                    keywordView.setGravity(Gravity.CENTER);
                    keywordView.setTextColor(context.getResources().getColor(android.R.color.black));
                    keywordView.setmMaxTextSize(DensityUtils.dipToPx(context, 14f));
                    keywordView.setmMinTextSize(DensityUtils.dipToPx(context, 8f));
                    keywordView.setmMargin(DensityUtils.dipToPx(context, 6f));
                    keywordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    keywordView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            keywordView.setVisibility(View.VISIBLE);
                        }
                    }, 100);


                    final AutoSizeTextView topLabelView = new AutoSizeTextView(context);
                    topLabelView.setMaxLines(1);
                    topLabelView.setGravity(Gravity.CENTER);
                    topLabelView.setTextColor(context.getResources().getColor(android.R.color.black));
                    topLabelView.setmMaxTextSize(DensityUtils.dipToPx(context, 14f));
                    topLabelView.setmMinTextSize(DensityUtils.dipToPx(context, 8f));
                    topLabelView.setmMargin(DensityUtils.dipToPx(context, 6f));
                    topLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    topLabelView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            topLabelView.setVisibility(View.VISIBLE);
                        }
                    }, 100);


                    final AutoSizeTextView bottomLabelView = new AutoSizeTextView(context);
                    bottomLabelView.setMaxLines(1);
                    bottomLabelView.setGravity(Gravity.CENTER);
                    bottomLabelView.setTextColor(context.getResources().getColor(android.R.color.black));
                    bottomLabelView.setmMaxTextSize(DensityUtils.dipToPx(context, 14f));
                    bottomLabelView.setmMinTextSize(DensityUtils.dipToPx(context, 8f));
                    bottomLabelView.setmMargin(DensityUtils.dipToPx(context, 6f));
                    bottomLabelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    bottomLabelView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomLabelView.setVisibility(View.VISIBLE);
                        }
                    }, 100);

                    String descText = context.getResources().getString(R.string.kj1);
                    descView.setText(descText);
                    bundleIdView.setText(R.string.u3q);
                    String keywordText = getInstance().getTopText();

                    // Top text and extraInfo are joined by a fixed separator, and a null part is
                    // concatenated as the four letters null. Whether keywordView is actually added
                    // is decided later from the two parts themselves, not from this joined string.
                    keywordText = keywordText + Base64DecryptUtils.decrypt(new byte[]{}, 214) + getInstance().getExtraInfo();
                    if (!TextUtils.isEmpty(keywordText)) {
                        // digits and Latin letters count as half width, everything else as full width
                        int length = keywordText.length();
                        float totalLength = 0;
                        // For example, "ab12" weighs 2.0, while four CJK characters weigh 4.0. The
                        // loop runs backwards, but the order does not change the sum.
                        for (int i = length - 1; i >= 0; i--) {
                            char c = keywordText.charAt(i);
                            if (Character.isDigit(c) || (c >= 'A' && c <= 'Z' || (c >= 'a' && c <= 'z'))) {
                                totalLength += 0.5;
                            } else {
                                totalLength++;
                            }
                        }
                        // pad both sides so the line is about as wide as the description
                        if (descText.length() > totalLength) {

                            float len = descText.length() - totalLength;
                            // The pad count is half the width shortfall plus one, truncated. A
                            // description length of 20 and a weight of 11 give 9/2+1 = 5.5, so 5
                            // pad units go on each side.
                            int newlen = (int) (len / 2 + 1);
                            if (newlen > 0) {
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < newlen; i++) {
                                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 88));
                                }

                                keywordText = sb.toString() + keywordText + sb.toString();
                            }

                        }
                        keywordView.setText(keywordText);
                    }

                    // Middle text and footer text get the same measure-and-pad steps, and the
                    // result is shown in topLabelView.
                    String permissionText = getInstance().getMiddleText();
                    permissionText = permissionText + Base64DecryptUtils.decrypt(new byte[]{}, 88) + getInstance().getFooterText();
                    if (!TextUtils.isEmpty(permissionText)) {

                        int length = permissionText.length();
                        float totalLength = 0;
                        for (int i = length - 1; i >= 0; i--) {
                            char c = permissionText.charAt(i);
                            if (Character.isDigit(c) || (c >= 'A' && c <= 'Z' || (c >= 'a' && c <= 'z'))) {
                                totalLength += 0.5;
                            } else {
                                totalLength++;
                            }
                        }
                        if (descText.length() > totalLength) {

                            float len = descText.length() - totalLength;
                            int newlen = (int) (len / 2 + 1);
                            if (newlen > 0) {
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < newlen; i++) {
                                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 149));
                                }

                                permissionText = sb.toString() + permissionText + sb.toString();
                            }

                        }

                        topLabelView.setText(permissionText);
                    }

                    // bottomText alone is padded the same way into bottomLabelView, and whenever
                    // it is non-empty, every branch sets some text.
                    String permissionValue = getInstance().getBottomText();
                    if (!TextUtils.isEmpty(permissionValue)) {

                        int length = permissionValue.length();
                        float totalLength = 0;
                        for (int i = length - 1; i >= 0; i--) {
                            char c = permissionValue.charAt(i);
                            if (Character.isDigit(c) || (c >= 'A' && c <= 'Z' || (c >= 'a' && c <= 'z'))) {
                                totalLength += 0.5;
                            } else {
                                totalLength++;
                            }
                        }
                        if (descText.length() > totalLength) {

                            float len = descText.length() - totalLength;
                            int newlen = (int) (len / 2 + 1);
                            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 161) + newlen);
                            if (newlen > 0) {
                                StringBuffer sb = new StringBuffer();
                                for (int i = 0; i < newlen; i++) {
                                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 228));
                                }

                                bottomLabelView.setText(sb.toString() + permissionValue + sb.toString());
                            } else {
                                bottomLabelView.setText(permissionValue);
                            }
                        } else {
                            bottomLabelView.setText(permissionValue);
                        }
                    }

                    // The configured textColor replaces the black set on each view above. If
                    // loadConfig never ran, it is 0, and the text is drawn transparent.
                    titleView.setTextColor(getInstance().getTextColor());
                    descView.setTextColor(getInstance().getTextColor());
                    bundleIdView.setTextColor(getInstance().getTextColor());
                    keywordView.setTextColor(getInstance().getTextColor());
                    topLabelView.setTextColor(getInstance().getTextColor());
                    bottomLabelView.setTextColor(getInstance().getTextColor());

                    // The title, description and bundle-id rows share one visibility: they are
                    // shown only when the description string resource is non-empty and
                    // showBottomText is true.
                    int visibility = descView.getText().length() > 0 && getInstance().isShowBottomText() ? View.VISIBLE : View.GONE;
                    titleView.setVisibility(visibility);
                    descView.setVisibility(visibility);
                    bundleIdView.setVisibility(visibility);
                    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    // Clears what j2 placed in nbu, so only the views added below appear, in this
                    // order: icon, title, description, bundle id, then the optional keyword, top
                    // label and bottom label rows.
                    layout.removeAllViews();

                    // Values 1, 2 and 3 choose the drawables rh4, wbf and dl2, and any other value
                    // hides the icon. The value is captured as final for the click listener, so
                    // later config changes do not alter what this view passes on.
                    final int imageType = getInstance().getSkipSeconds();
                    final ImageView iconView = new ImageView(context);
                    switch (imageType) {
                        case 1:
                            iconView.setVisibility(View.VISIBLE);
                            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.rh4));
                            break;
                        case 2:
                            iconView.setVisibility(View.VISIBLE);
                            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.wbf));
                            break;
                        case 3:
                            iconView.setVisibility(View.VISIBLE);
                            iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.dl2));
                            break;
                        default:
                            iconView.setVisibility(View.GONE);
                            break;
                    }

                    // With isLoad false, the icon is hidden whatever its type.
                    if (!isLoad) {
                        iconView.setVisibility(View.GONE);
                    }
                    // A tap shows getButtonText's result in showDialog, and an empty result shows
                    // nothing. While the icon is GONE it receives no taps at all.
                    iconView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String buttonText = getButtonText(context, imageType);
                            if (!TextUtils.isEmpty(buttonText)) {
                                showDialog(context, buttonText);
                            }
                        }

                    });
                    // The icon gets a 40x50dp box with 20dp of space below it, centred
                    // horizontally in the column.
                    int imageWidth = DensityUtils.dipToPx(context, 40f);
                    int imageHeight = DensityUtils.dipToPx(context, 50f);
                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                    imageParams.bottomMargin = DensityUtils.dipToPx(context, 20f);
                    imageParams.gravity = Gravity.CENTER_HORIZONTAL;
                    layout.addView(iconView, imageParams);
                    layout.addView(titleView, itemParams);
                    layout.addView(descView, itemParams);
                    layout.addView(bundleIdView, itemParams);
                    // A row is attached only when one of its source parts is non-empty; skipped
                    // rows are set GONE and never added to the layout.
                    if (TextUtils.isEmpty(getInstance().getTopText())
                            && TextUtils.isEmpty(getInstance().getExtraInfo())) {
                        keywordView.setVisibility(View.GONE);
                    } else {
                        LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 255));
                        layout.addView(keywordView, itemParams);

                    }
                    if (TextUtils.isEmpty(getInstance().getMiddleText())
                            && TextUtils.isEmpty(getInstance().getFooterText())) {
                        topLabelView.setVisibility(View.GONE);
                    } else {
                        layout.addView(topLabelView, itemParams);
                    }

                    if (!TextUtils.isEmpty(getInstance().getBottomText())) {
                        layout.addView(bottomLabelView, itemParams);
                    } else {
                        bottomLabelView.setVisibility(View.GONE);
                    }

                }
                // A non-empty string from az.exwQUjTio() is shown in diq, and diq is hidden
                // otherwise. This step runs for the built-in layout whether or not showTopText is
                // true.
                String versionString = az.exwQUjTio();

                TextView testText = (TextView) root.findViewById(R.id.diq);
                if (!TextUtils.isEmpty(versionString)) {
                    testText.setText(versionString);
                    testText.setVisibility(View.VISIBLE);
                } else {
                    testText.setVisibility(View.GONE);
                }

            }
        }

        if (root != null) {

            // three taps in the top-left corner trigger the hidden debug action once
            root.setOnTouchListener(new View.OnTouchListener() {
                // Each created root has its own counter, starting at 0, so taps on one splash view
                // do not count toward another.
                public int tapCount = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN events are counted. Returning true consumes every touch
                    // that reaches the root, so the root's own default touch handling never runs.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        float x = event.getX();
                        float y = event.getY();
                        String tapLog = Base64DecryptUtils.decrypt(new byte[]{}, 110) + tapCount;
                        LogUtil.logVerbose(Base64DecryptUtils.decrypt(new byte[]{}, 41), tapLog);
                        // The hit box is 200 raw pixels from the view's top-left corner, not
                        // scaled by density, so it is physically smaller on dense screens.
                        if (x < 200 && y < 200) {
                            tapCount++;
                            // Resetting to -1000 after the third tap means 1003 further corner
                            // taps would be needed to fire the action again.
                            if (tapCount >= 3) {
                                tapCount = -1000;
                                try {
                                    // DbInitializer.init gets its context from SdkController, not
                                    // from the splash context. Its exceptions are printed, and the
                                    // log line that follows still runs.
                                    Context context = SdkController.getSharedInstance().getContextForUi();
                                    DbInitializer.init(context);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String datacurversion = HexDecryptUtils.decrypt(new byte[]{}, 171) + az.EGONzJD();
                                LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 111), datacurversion);
                            }
                        }

                    }
                    return true;
                }
            });
        }
        return root;
    }


    /**
     * Builds a dialog that ignores the back key and taps outside it, so the ftj button is the only
     * way shown here to close it.
     */
    public void showDialog(final Context context, String content) {
        final Dialog dialog = new Dialog(context, R.style.c08);
        View view = LayoutInflater.from(context).inflate(R.layout.diy, null);
        TextView tv_title = (TextView) view.findViewById(R.id.eex);
        tv_title.setText(context.getResources().getString(R.string.wrw));

        TextView tv_content = (TextView) view.findViewById(R.id.wop);
        tv_content.setScrollbarFadingEnabled(false);
        // The content is capped at half the screen height and scrolls beyond that through
        // ScrollingMovementMethod; with fading off, the scrollbar stays visible.
        tv_content.setMaxHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.5));
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_content.setText(content);

        TextView btn = (TextView) view.findViewById(R.id.ftj);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0, 1F, 300).start();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The dialog width is set after show(), at 80% of the display width, for example 864 px on
        // a 1080 px wide screen.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

    }

    /**
     * For any number other than 2, this returns the remote title, or the app name when the title
     * is empty, even if both are empty. For 2, it does the same only when getSkipSeconds also
     * returns 2 and the title is non-empty; otherwise it returns the dz8 string. For example,
     * number 1 gives the title, while number 2 with a current type of 3 gives dz8.
     */
    public String getButtonText(Context ctx, int number) {
        String msg = Base64DecryptUtils.decrypt(new byte[]{}, 87) + number;
        LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 201), msg);
        // Read fresh on each call, so an icon created under type 2 falls back to dz8 if the remote
        // value has changed since the view was built.
        int secType = getInstance().getSkipSeconds();
        String titleValue;
        if (number != 2 || secType == number) {
            titleValue = SdkConfig.fetchRemoteConfig(HexDecryptUtils.decrypt(new byte[]{}, 192));

            if (TextUtils.isEmpty(titleValue)) {
                titleValue = getInstance().getAppName();
            }
            String titleLog = HexDecryptUtils.decrypt(new byte[]{}, 253) + titleValue;
            LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 62), titleLog);
            if (number != 2 || !TextUtils.isEmpty(titleValue)) {
                return titleValue;
            }

        }

        titleValue = ctx.getResources().getString(R.string.dz8);
        return titleValue;

    }

    /**
     * A non-empty remote value wins and must be a decimal integer; other text throws
     * NumberFormatException to the caller. Empty or missing text falls back to
     * RemoteConfig.obtain().getLevel().
     */
    public int getSkipSeconds() {
        String skipSecondsValue = SdkConfig.fetchRemoteConfig(HexDecryptUtils.decrypt(new byte[]{}, 201));
        if (TextUtils.isEmpty(skipSecondsValue)) {
            return RemoteConfig.obtain().getLevel();
        } else {
            return Integer.parseInt(skipSecondsValue);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean hasSkipButton() {
        return hasSkipButton;
    }

    public boolean isFullScreenMode() {
        return fullScreenMode;
    }

    public void setFullScreenMode(boolean fullScreenMode) {
        this.fullScreenMode = fullScreenMode;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setHasSkipButton(boolean hasSkipButton) {
        this.hasSkipButton = hasSkipButton;
    }

    /**
     * Defaults to "", and loadConfig overwrites it with "" when its key is missing, so a null here
     * comes only from a direct setter call.
     */
    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }

    public String getNoticeText() {
        return noticeText;
    }
}
