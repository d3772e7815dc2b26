package app.widget.slider;

/**
 * The container a slider position belongs to.
 */
public class FileNameUtils {
}
