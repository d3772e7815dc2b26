/*
 * Removes old rows in a background Runnable. It computes midnight seven days ago, queries with a
 * decoded condition that takes this cutoff as its argument, and deletes with the same condition
 * and argument only if the query found rows. The whole pass holds the lock object returned by
 * a_2.a(a), which also supplies the writable database, so it is serialized with any other code
 * that locks that object. Errors are logged rather than rethrown.
 */
package com.xiaomi.onetrack.a;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.p;

import java.util.Calendar;

/**
 * Removes database rows older than seven days.
 */

public class c_2 implements Runnable {

    public final a_2 a;

    public c_2(a_2 database) {
        this.a = database;
    }

    @Override
    public void run() {
        synchronized (a_2.a(a)) {
            SQLiteDatabase db = null;
            Cursor dayCursor = null;
            try {
                db = a_2.a(a).getWritableDatabase();

                /* delete outdated rows */
                Calendar expireCalender = Calendar.getInstance();
                expireCalender.setTimeInMillis(System.currentTimeMillis());
                // Calendar is lenient by default, so a day below 1 rolls back into the previous
                // year: day 3 minus 7 gives -4, which resolves to late December. For example, a
                // run at 15:20 on day 100 gives a cutoff at 00:00:00 on day 93 once the next lines
                // clear hour, minute and second.
                expireCalender.set(Calendar.DAY_OF_YEAR, expireCalender.get(Calendar.DAY_OF_YEAR) - 7);
                expireCalender.set(Calendar.HOUR_OF_DAY, 0);
                expireCalender.set(Calendar.MINUTE, 0);
                expireCalender.set(Calendar.SECOND, 0);
                long todayBegin = expireCalender.getTimeInMillis();
                dayCursor = db.query(Base64DecryptUtils.decrypt(new byte[]{}, 194),
                        new String[]{
                        }, HexDecryptUtils.decrypt(new byte[]{}, 44),
                        new String[]{
                                Long.toString(todayBegin)
                        }, null, null, HexDecryptUtils.decrypt(new byte[]{}, 205));
                // The delete runs only when the query matched at least one row, so no write
                // happens when nothing has expired.
                if (dayCursor.getCount() != 0) {
                    int count = db.delete(Base64DecryptUtils.decrypt(new byte[]{}, 84),
                            HexDecryptUtils.decrypt(new byte[]{}, 44),
                            new String[]{
                                    Long.toString(todayBegin)
                            });
                    p.a(Base64DecryptUtils.decrypt(new byte[]{}, 49),
                            HexDecryptUtils.decrypt(new byte[]{}, 54) + count);
                }

                // The extra log line is written only while the p.a flag is set.
                if (p.a) {
                    p.a(HexDecryptUtils.decrypt(new byte[]{}, 202),
                            Base64DecryptUtils.decrypt(new byte[]{}, 44) + a.e());
                }
            } catch (Exception e) {
                p.d(Base64DecryptUtils.decrypt(new byte[]{}, 231),
                        Base64DecryptUtils.decrypt(new byte[]{}, 174) + e);
            } finally {
                // Only the cursor is closed here. The database obtained from the helper is left
                // open.
                if (dayCursor != null) {
                    dayCursor.close();
                }
            }
        }
    }
}
