package app.widget.slider;

/**
 * Listener of a slider position.
 */
public interface ClickParams {
    void onPositionChanged(ClickParams listener);
}
