package app.dialog;

/**
 * Settings of the agreement dialog that the splash view reads: the name shown as the age tip's text when the
 * native config has none ({@link #getPrefix()}) and the age tip's level (1, 2, 3 pick its icon; others show none).
 * Nothing in the tree fills them yet: "" and 0 until then.
 */
public class RemoteConfig {
    public static RemoteConfig instance;

    public String prefix = "";
    public int level;

    public static synchronized RemoteConfig obtain() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getLevel() {
        return level;
    }
}
