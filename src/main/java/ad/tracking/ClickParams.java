/*
 * Mutable per-ad interaction counts, all defaulting to zero, read by action building and monitor
 * URL macro replacement.
 */
package ad.tracking;

public class ClickParams {
    public int clickCount;
    public int viewCount;
    public int playCount;
    public int closeCount;
    public int skipCount;
    public int replayCount;
    public int pauseCount;
    public int finishCount;
}
