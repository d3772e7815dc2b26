/*
 * Callback that an ad view invokes when it is closed.
 */
package ad.view;

public interface CloseListener {

    void onClose();
}
