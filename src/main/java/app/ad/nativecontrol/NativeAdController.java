package app.ad.nativecontrol;

import app.sdk.ad.nativead.control.HttpCall;

/**
 * The native ad controller under the name {@code NativeAdDispatcher} proxies: {@link HttpCall}.
 */
public class NativeAdController extends HttpCall {
}
