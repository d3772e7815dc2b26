// Stand-in for the outside ad SDK's support-library action bar wrapper: keeps the shown state it is given.
package com.qq.e.comm.plugin.compat;

public class ActionBarController {
    private boolean showing = true;
    private boolean animationEnabled = true;

    public void setShowHideAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public void show() {
        showing = true;
    }

    public void hide() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
