package app.lifecycle.reflect.settings;

/**
 * One notice of the notice config ({@link NoticePopup}): its key, title and message, what its button does
 * (action type 1 exits the app, 2 goes on to the next notice), how often it shows (display type 1001 once ever,
 * 1002 once a day, 1003 up to {@code maxShowCount} times) and its id.
 */
public class StaticAdRenderer {
    public String key;
    public String title;
    public String message;
    public int actionType;
    public int displayType;
    public int maxShowCount;
    public int id;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getMaxShowCount() {
        return maxShowCount;
    }

    public void setMaxShowCount(int maxShowCount) {
        this.maxShowCount = maxShowCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
