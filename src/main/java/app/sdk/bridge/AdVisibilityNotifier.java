package app.sdk.bridge;

import app.sdk.core.messaging.plugin.ModuleRegistry;
import app.sdk.core.messaging.plugin.callback.VisibilityListener;

/**
 * Hands a page's visibility (com.braratra.WebViewActivity2: the page's JS reported the expected description, or the
 * page left the screen) to the registry's {@link VisibilityListener}.
 */
public class AdVisibilityNotifier {
    public static AdVisibilityNotifier instance;

    public static synchronized AdVisibilityNotifier getInstance() {
        if (instance == null) {
            instance = new AdVisibilityNotifier();
        }
        return instance;
    }

    public void notifyVisibility(boolean visible) {
        VisibilityListener listener = ModuleRegistry.visibilityListener;
        if (listener != null) {
            listener.onVisibilityChanged(visible);
        }
    }
}
