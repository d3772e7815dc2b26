package app.widget.slider;

/**
 * A container laid out horizontally.
 */
public class HandlerUtils extends FileNameUtils {
}
