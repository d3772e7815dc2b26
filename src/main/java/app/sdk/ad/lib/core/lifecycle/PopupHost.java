package app.sdk.ad.lib.core.lifecycle;

/**
 * A popup that can be taken down from outside.
 */
public interface PopupHost {
    void dismissIf(boolean overlay);

    void dismiss();
}
