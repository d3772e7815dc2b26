/*
 * Drains stored events to a server in batches. uploadBatch repeatedly asks EventStore for a batch
 * for one config ID, and postEvents serializes it to JSON text, GZIP-compresses it, passes it
 * through AesUtil.encryptAes and posts it. handleResponse then turns the reply's code into success
 * or failure. A batch's IDs are deleted only after its post succeeds, so a failed upload leaves
 * its events stored. One instance lives in a holder class; its constructor starts a HandlerThread
 * whose looper drives a RetryScheduler, and triggerUpload only forwards requests to that
 * scheduler.
 */
package com.xiaomi.onetrack.database2;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.CloudConfigFetcher;
import com.xiaomi.onetrack.crypto.AesUtil;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.crypto.KeyProvider;
import com.xiaomi.onetrack.http.HttpHelper;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传管理器
 *
 * 职责：
 *   1. 从数据库批量查询事件
 *   2. GZIP 压缩 + 加密后 POST 上传
 *   3. 上传成功后删除已上传的事件
 */
public class UploadManager {
    public static final String CONST_A = null;

    public static final String CONST_B = null;

    public static final String CONST_C = null;

    private static final String CONST_D = null;
    private final static String CONST_E = null;
    private final static String CONST_F = null;
    /**
     * Set once by the constructor through initHandler and only read afterwards by triggerUpload.
     */
    private RetryScheduler handler;

    /**
     * The JVM initializes this nested class on the first call to its getInstance, so INSTANCE and
     * its thread are built lazily and exactly once, even under concurrent calls.
     */
    public static class InstanceHolder{
        private static final UploadManager INSTANCE = new UploadManager();

        private InstanceHolder() {}

        public static UploadManager getInstance(){
            return INSTANCE;
        }
    }

    public static UploadManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private void initHandler(){
        HandlerThread handlerThread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 70));
        // The thread must be started before getLooper is called, because getLooper returns null
        // for a thread that is not alive.
        handlerThread.start();
        handler = new RetryScheduler(handlerThread.getLooper());
    }

    private UploadManager() {
        initHandler();
    }

    /**
     * 交给处理线程触发一次上传
     *
     * @param triggerType 触发类型
     * @param isInsert    随触发类型一起传给处理线程的标志
     */
    public synchronized void triggerUpload(int triggerType, boolean isInsert){
        // The null branch only logs, so a request made without a scheduler is dropped, not queued.
        RetryScheduler handler = this.handler;
        if(handler!=null){
            handler.requestTrigger(triggerType, isInsert);
        }else{
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 150),
                    HexDecryptUtils.decrypt(new byte[]{}, 223));
        }
    }



    /**
     * 处理服务器响应
     *
     * @param responseText 服务器返回的 JSON 字符串
     */
    private boolean handleResponse(String responseText) {
        try {
            JSONObject rsp = new JSONObject(responseText);
            // optInt yields 0 when the field is missing or not numeric, so such a reply takes the
            // success branch below.
            int code = rsp.optInt(HexDecryptUtils.decrypt(new byte[]{}, 221));

            if (code == 0) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 189),
                        HexDecryptUtils.decrypt(new byte[]{}, 100));
                CloudConfigFetcher.submitResponse(rsp);
                return true;
            } else if (code == -3) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 209),
                        Base64DecryptUtils.decrypt(new byte[]{}, 56));
                ConfigManager.getInstance().fetchConfig();
            } else {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 21),
                        HexDecryptUtils.decrypt(new byte[]{}, 167) + code);
            }
        } catch (Exception e) {
            // Malformed JSON lands here and counts as a failed upload.
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 117),
                    Base64DecryptUtils.decrypt(new byte[]{}, 2), e);
        }
        return false;
    }

    /**
     * 从数据库批量上传事件（触发入口）
     * <p>
     * 循环直至：查询为空 / 上传失败 / 删除失败 / 已是最后一批
     *
     * @param configId 配置 ID
     * @return 上传失败时为 false，否则为 true
     */
    public boolean uploadBatch(int configId) {
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 146),
                Base64DecryptUtils.decrypt(new byte[]{}, 35));
        // Each pass uploads one batch and then deletes it. For example, with three stored batches
        // where the second is marked last, the loop posts and deletes two batches and returns true
        // without querying a third.
        while (true) {
            EventBatch batch = EventStore.getInstance().queryEvents(configId);
            if (batch == null) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 27),
                        HexDecryptUtils.decrypt(new byte[]{}, 73) + configId);
                return true;
            }
            ArrayList<Long> idList = batch.ids;
            // The upload comes before the delete so a failed post never removes events; the post
            // has to succeed first.
            boolean uploaded = postEvents(batch.events);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 69),
                    HexDecryptUtils.decrypt(new byte[]{}, 140) + uploaded);
            if (!uploaded) {
                return false;
            }
            // A delete that removes no rows ends the loop with true instead of querying again.
            if (EventStore.getInstance().deleteEvents(idList) == 0) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 164),
                        Base64DecryptUtils.decrypt(new byte[]{}, 66), new Throwable());
                return true;
            }
            if (batch.isLast) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 238),
                        Base64DecryptUtils.decrypt(new byte[]{}, 106) + configId);
                return true;
            }
        }
    }

    /**
     * 发送事件数组到服务器
     * <p>
     * 流程：GZIP 压缩 → 加密 → POST 发送 → 解析响应
     *
     * @param jsonArray 事件 JSON 数组
     */
    private boolean postEvents(JSONArray jsonArray) {
        try {
            String url = DeviceInfo.getInstance().getUploadUrl();

            String plainText = jsonArray.toString();
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 58),
                    Base64DecryptUtils.decrypt(new byte[]{}, 12) + plainText);

            byte[] gzipData = gzipCompress(plainText);
            // A null from gzipCompress makes encryptPayload return null, and the length read below
            // then throws; the catch turns that into false.
            byte[] encryptedData = encryptPayload(gzipData);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 71),
                    Base64DecryptUtils.decrypt(new byte[]{}, 180) + plainText.length() + Base64DecryptUtils.decrypt(new byte[]{}, 244) + encryptedData.length);

            String responseText = HttpHelper.postBytes(url, encryptedData);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{83, 84, 108, 86, 79, 108, 115, 47, 87, 105, 104, 116, 65, 50, 81, 78, 89, 119, 89, 61, 10}, 28),
                    Base64DecryptUtils.decrypt(new byte[]{}, 9) + responseText);

            // A null or empty reply skips parsing and falls through to false.
            if (!TextUtils.isEmpty(responseText)) {
                return handleResponse(responseText);
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 227),
                    HexDecryptUtils.decrypt(new byte[]{}, 6), e);
        }
        return false;
    }

    /**
     * GZIP 压缩
     */
    private static byte[] gzipCompress(String plainText) {
        GZIPOutputStream gzipStream = null;
        ByteArrayOutputStream byteStream = null;
        try {
            // The buffer starts at the uncompressed byte length, which usually exceeds the
            // compressed size, so it seldom grows.
            byteStream = new ByteArrayOutputStream(
                    plainText.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 161)).length);
            gzipStream = new GZIPOutputStream(byteStream);
            gzipStream.write(plainText.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 114)));
            // finish writes the remaining deflate data and the GZIP trailer; without it
            // toByteArray would return an incomplete stream.
            gzipStream.finish();
            return byteStream.toByteArray();
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 75),
                    HexDecryptUtils.decrypt(new byte[]{}, 135) + e.toString());
        } finally {
            // Closing happens after toByteArray has already produced the result, so close errors
            // cannot change the return value.
            StreamUtils.closeQuietly(byteStream);
            StreamUtils.closeQuietly(gzipStream);
        }
        return null;
    }

    /**
     * 加密压缩后的数据
     * <p>
     * 密钥由 ConfigManager 返回的第一个令牌派生
     */
    private byte[] encryptPayload(byte[] data) {
        if (data == null){
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 203),
                    Base64DecryptUtils.decrypt(new byte[]{}, 240));
            return null;
        }

        ConfigManager config = ConfigManager.getInstance();
        String[] tokens = config.getTokens();
        // An empty token array makes this index throw; in postEvents that exception is caught and
        // reported as a failed upload.
        byte[] aesKey = KeyProvider.deriveKey(tokens[0]);
        return AesUtil.encryptAes(data, aesKey);
    }
}
