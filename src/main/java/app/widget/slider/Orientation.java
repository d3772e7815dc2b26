/*
 * The two axes a slider position can be laid out along.
 */
package app.widget.slider;

public enum Orientation {
    HORIZONTAL_DIMENSION,
    VERTICAL_DIMENSION
}
