package app.widget.slider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A slider position that tells its listeners when it moves; laid out along its parent's orientation.
 */
public class ForegroundTracker {

    public FileNameUtils parent;
    public Orientation orientation;
    public int position;
    public boolean dispatching;
    public List<ClickParams> listeners = new CopyOnWriteArrayList<>();

    public ForegroundTracker(FileNameUtils parent) {
        this.parent = parent;
    }

    public void setPosition(int position) {
        this.position = position;
        for (ClickParams listener : listeners)
            listener.onPositionChanged(listener);
    }
}
