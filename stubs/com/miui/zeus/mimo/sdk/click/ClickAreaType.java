// Stand-in for the MiMo ad SDK's click areas of an ad view; typeOf finds one by its description (a view's tag).
package com.miui.zeus.mimo.sdk.click;

public enum ClickAreaType {
    TYPE_PICTURE("picture"),
    TYPE_VIDEO("video"),
    TYPE_BUTTON("button"),
    TYPE_ICON("icon"),
    TYPE_BRAND("brand"),
    TYPE_SUMMARY("summary"),
    TYPE_ADMARK("admark"),
    TYPE_COUNTDOWN("countdown"),
    TYPE_FORWARD("forward"),
    TYPE_OTHER("other");

    private final String describe;

    ClickAreaType(String describe) {
        this.describe = describe;
    }

    public String getDescribe() {
        return describe;
    }

    // The value a view's click-area tag holds.
    public String getTag() {
        return describe;
    }

    public static ClickAreaType typeOf(String describe) {
        for (ClickAreaType type : values()) {
            if (type.describe.equals(describe)) {
                return type;
            }
        }
        return null;
    }
}
