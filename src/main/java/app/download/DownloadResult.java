/*
 * Carries one download update (task id, status code, progress and an optional message) from the
 * download work to DownloadService, which routes it by id. Each constructor fills only the fields
 * its arguments cover and leaves the rest at zero or null.
 */
package app.download;

public class DownloadResult {
    public int code;
    public int progress;
    public long id;
    public String message;

    /**
     * The last argument is accepted but not stored, so message stays null.
     */
    public DownloadResult(long id, int code,  int progress,long curLength) {
        this.id = id;
        this.code = code;
        this.progress = progress;
    }

    /**
     * Progress stays 0 here.
     */
    public DownloadResult(long id, int code,  String  message) {
        this.id = id;
        this.code = code;
        this.message = message;
    }


    public DownloadResult(long id, int code,  int progress,int curLength) {
        this.id = id;
        this.code = code;
        this.progress = progress;
    }


    public DownloadResult(long id, int code,  int progress,String message) {
        this.id = id;
        this.code = code;
        this.progress = progress;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public int getProgress() {
        return progress;
    }

    public long getId() {
        return id;
    }

    public int getCode() {
        return code;
    }

}
