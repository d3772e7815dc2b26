/*
 * Drains the event database over the network in batches. upload first checks canUpload and then
 * loops. Each pass clears uploaded rows, queries a batch, sends each record's content through
 * HttpHelper, deletes the rows that succeeded and marks the rest. It stops on an empty batch, on
 * the last batch, or after 21 passes. Any Throwable ends the run quietly.
 */
package com.xiaomi.onetrack.schedule;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.event.EventRecord;
import com.xiaomi.onetrack.http.HttpHelper;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

public class EventUploader {
    private static final String TAG = null;

    public static void upload() {
        try {
            if (!canUpload()) return;

            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 40), Base64DecryptUtils.decrypt(new byte[]{}, 92));

            // at most 21 batches per run
            int mark = 0;
            // mark counts finished passes from 0, so the body runs at most 21 times even if
            // lastBatch never becomes true.
            while (mark <= 20) {
                // Runs at the start of every pass, before the next batch is queried.
                EventDatabase.getInstance().deleteUploaded();

                QueryResult result = EventDatabase.getInstance().queryEvents();
                if (result == null || result.events == null || result.events.size() <= 0) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 92));
                    break;
                }

                ArrayList<Integer> deleteIds = new ArrayList<>();
                ArrayList<Integer> sentIds = new ArrayList<>();

                for (EventRecord record : result.events) {
                    boolean success = HttpHelper.followRedirects(record.getContent());
                    int id = record.getId();
                    // A false result does not stop the batch; its id goes to markSent and the loop
                    // moves on.
                    if (success) {
                        deleteIds.add(id);
                    } else {
                        sentIds.add(id);
                    }
                }

                if (deleteIds.size() > 0) {
                    EventDatabase.getInstance().deleteByIds(deleteIds);
                }
                if (sentIds.size() > 0) {
                    EventDatabase.getInstance().markSent(sentIds);
                }

                mark++;
                // Checked after the batch is processed, so the last batch is still sent and
                // written back.
                if (result.lastBatch) {
                    Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 51), HexDecryptUtils.decrypt(new byte[]{}, 5));
                    break;
                }
            }
        } catch (Throwable e) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 186), Base64DecryptUtils.decrypt(new byte[]{}, 253) + e.getMessage());
        }
    }

    /**
     * Three gates in order: a config flag that blocks uploads, no network connection, or an empty
     * database. Each one logs and returns false.
     */
    private static boolean canUpload() {
        if (CommonUtil.isFlagSet(HexDecryptUtils.decrypt(new byte[]{}, 130))) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 100), Base64DecryptUtils.decrypt(new byte[]{}, 94));
            return false;
        }
        if (!com.xiaomi.onetrack.http.NetworkUtils.isNetworkConnected()) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 219));
            return false;
        }
        if (EventDatabase.getInstance().count() == 0L) {
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 184));
            return false;
        }
        return true;
    }
}
