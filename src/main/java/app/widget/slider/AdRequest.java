package app.widget.slider;

public class AdRequest extends ForegroundTracker {

    public int cachedValue;

    public AdRequest(FileNameUtils parent) {
        super(parent);
        // A HandlerUtils parent gets horizontal orientation; any other parent, including null,
        // gets vertical.
        if (parent instanceof HandlerUtils)
            orientation = Orientation.HORIZONTAL_DIMENSION;
        else
            orientation = Orientation.VERTICAL_DIMENSION;
    }

    // Takes the first value only; later calls are ignored once it is set.
    @Override
    public void setPosition(int position) {
        if (dispatching) return;
        // Set before notifying, so a listener calling setPosition again is ignored.
        this.dispatching = true;
        this.position = position;
        for (ClickParams listener : listeners)
            listener.onPositionChanged(listener);
    }

}
