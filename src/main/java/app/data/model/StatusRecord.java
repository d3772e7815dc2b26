/*
 * Holds seven string fields describing one record: title, summary, icon URL, package name, path,
 * version and extra. It offers plain getters and setters. The fields are public, so callers may
 * also read and write them directly. toString joins every field into one line.
 */
package app.data.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class StatusRecord {
    /**
     * All fields start as null and nothing here checks values, so each getter returns exactly what
     * was last set.
     */
    public String title, summary, iconUrl, packageName, path, version, extra;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getExtra() {
        return extra;
    }

    public String getVersion() {
        return version;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        // Each field value follows the text returned by a decrypt call and is closed with a single
        // quote, and a closing brace ends the string; a null field prints as the word null.
        return com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 73) + packageName + '\'' +
                com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 171) + title + '\'' +
                com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 172) + summary + '\'' +
                com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 60) + iconUrl + '\'' +
                com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 2) + path + '\'' +
                com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 147) + extra + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 58) + version + '\'' +
                '}';
    }
}
