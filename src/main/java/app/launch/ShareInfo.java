/*
 * Carries share data to another activity as a Parcelable. The no-argument constructor keeps the
 * field defaults, while the Parcel constructor overwrites every field by reading back what
 * writeToParcel wrote. A Parcel holds no field names, so both methods must list the fields in the
 * same order and with the same types, and a new field has to go in at the same position in both.
 */
package app.launch;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * ShareInfo 数据类。
 * 实现 Parcelable 接口，用于 Activity 跳转时传递分享信息。
 */
public class ShareInfo implements Parcelable {
    /**
     * These defaults apply only to objects built with the no-argument constructor; the Parcel
     * constructor replaces all of them.
     */
    public String title = Base64DecryptUtils.decrypt(new byte[]{}, 208);
    public String description;

    public int state = 0;
    public int visible = 1;
    public int count = 0;
    public int level = 1;
    public int enabled = 1;

    public String content = HexDecryptUtils.decrypt(new byte[]{}, 75);
    public String summary = "";
    public String note = "";
    public String link = null;
    public Bitmap icon = null;
    public String tag = null;
    public int priority = (1);

    public ShareInfo(Parcel in) {
        title = in.readString();
        content = in.readString();
        state = in.readInt();
        visible = in.readInt();
        count = in.readInt();
        // enabled is read before level, matching writeToParcel, even though the fields are
        // declared in the other order.
        enabled = in.readInt();
        level = in.readInt();
        summary = in.readString();
        note = in.readString();
        link = in.readString();
        description = in.readString();
        tag = in.readString();
        // The Bitmap is read with its own class loader, and a null icon written by writeParcelable
        // comes back as null.
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        priority = in.readInt();
    }

    /**
     * Android uses this to rebuild a ShareInfo from the intent extra that ActivityLauncher sets.
     */
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    public ShareInfo() {
    }


    @Override
    public int describeContents() {
        // 0 declares that the written data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(state);
        dest.writeInt(visible);
        dest.writeInt(count);
        dest.writeInt(enabled);
        dest.writeInt(level);
        dest.writeString(summary);
        dest.writeString(note);
        dest.writeString(link);
        dest.writeString(description);
        dest.writeString(tag);
        // The Bitmap goes second to last and priority last, the same positions the Parcel
        // constructor reads them from.
        dest.writeParcelable(icon, 0);
        dest.writeInt(priority);
    }
}
