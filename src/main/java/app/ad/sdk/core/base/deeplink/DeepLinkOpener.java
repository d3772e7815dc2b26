package app.ad.sdk.core.base.deeplink;

/**
 * Same opener as {@link adsdk.core.base.impl.internal.deeplink.DeepLinkOpener}.
 */
public class DeepLinkOpener extends adsdk.core.base.impl.internal.deeplink.DeepLinkOpener {
}
