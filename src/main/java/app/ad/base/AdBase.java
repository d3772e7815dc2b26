/*
 * Holds a public integer code that the ad callback and session base classes inherit.
 */
package app.ad.base;

public class AdBase {
    public int code;
    public void setCode(int code) {
        this.code = code;
    }

}
