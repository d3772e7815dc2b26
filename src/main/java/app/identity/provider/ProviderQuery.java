/*
 * Reads one identifier value from a content provider. query picks a URI by type, appending the key
 * for types 1 and 2, and returns the named column of the first row. It returns null when the
 * cursor has no row or the resolver returns no cursor.
 */
package app.identity.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ProviderQuery {
    public Context context;

    public ProviderQuery(Context context) {
        this.context = context;
    }

    public String query(int type, String key) {
        String value;
        Uri uri = null;
        // Only types 0, 1, 2 and 4 assign a URI; types 0 and 4 use a fixed address, while 1 and 2
        // select the entry by appending key.
        if (type == 0) {
            uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[0], 189));
        } else if (type == 1) {
            uri = Uri.parse(Base64DecryptUtils.decrypt(new byte[0], 200) + key);
        } else if (type == 2) {
            uri = Uri.parse(HexDecryptUtils.decrypt(new byte[0], 9) + key);
        } else if (type == 4) {
            uri = Uri.parse(HexDecryptUtils.decrypt(new byte[0], 183));
        }
        Cursor cursor = this.context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                value = cursor.getString(cursor.getColumnIndex(HexDecryptUtils.decrypt(new byte[0], 66)));
            } else {
                value = null;
            }
            // The cursor is closed on both the found and the empty path before the value is
            // returned.
            cursor.close();
            return value;
        }
        byte[] b = new byte[0];
        Log.d(HexDecryptUtils.decrypt(b, 141), HexDecryptUtils.decrypt(b, 155));
        return null;
    }
}
