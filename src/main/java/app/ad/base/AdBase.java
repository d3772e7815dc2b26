package app.ad.base;

public class AdBase {
    public void setCode(int code) {
        throw null;
    }

}
