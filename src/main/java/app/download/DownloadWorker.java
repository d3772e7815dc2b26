/*
 * Runs one file download as a WorkManager task and completes the task's future when the HTTP
 * exchange ends. startWork reads the download settings from the input Data and passes them to
 * startDownload, together with a callback that turns success or failure into the future's result.
 * startDownload takes the length of an existing output file as the offset to resume from and sends
 * an asynchronous OkHttp request. On a 200 or 206 response it streams the body into a
 * RandomAccessFile, posting DownloadResult events on EventBus and optionally updating a
 * notification. The fields call, f, downloaded and progress are shared between request setup, the
 * response callback and onStopped, which cancels the call.
 */
package app.download;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.common.util.concurrent.ListenableFuture;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.config.store.FileOpener;
import app.config.store.LogUtil;
import app.config.store.PrefsHelper;
import app.notification.NotificationHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import org.greenrobot.eventbus.EventBus;

public class DownloadWorker extends ListenableWorker {

    /**
     * Highest whole percent reported so far; it is only ever raised, so each percent is posted at
     * most once.
     */
    public int progress;
    /**
     * The in-flight request, kept so onStopped can cancel it.
     */
    public Call call;
    /**
     * Output file handle, opened either while checking for a partial file or on the first good
     * response, and closed in the response's finally block.
     */
    public RandomAccessFile f;
    /**
     * Byte offset to resume from, taken from an existing file's length and reset to 0 on a full
     * 200 response.
     */
    public long downloaded;
    public OkHttpClient httpClient;

    public DownloadWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * The future completes through the adapter callback below, which is invoked from OkHttp's
     * dispatcher thread rather than from this method.
     */
    @Override
    public ListenableFuture<Result> startWork() {
        // The object the lambda returns serves only as a debug label for the future.
        return CallbackToFutureAdapter.getFuture(completer -> {
            Callback callback = new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    completer.setException(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    completer.set(Result.success());
                }
            };

            // Defaults when a key is absent: showProgress false, smallIcon 1, id 1, downloadId -1,
            // openFile true.
            Data data = getInputData();
            String url = data.getString(Base64DecryptUtils.decrypt(new byte[]{}, 24));
            String filePath = data.getString(Base64DecryptUtils.decrypt(new byte[]{}, 211));
            boolean showProgress = data.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 118), false);
            int smallIcon = data.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 238), 1);
            int id = data.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 188), 1);
            long downloadId = data.getLong(HexDecryptUtils.decrypt(new byte[]{}, 42), -1);
            boolean openFile = data.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 84), true);
            String notificationText = data.getString(Base64DecryptUtils.decrypt(new byte[]{}, 49));
            String contentText = data.getString(HexDecryptUtils.decrypt(new byte[]{}, 125));
            // notificationText is passed as the log argument and contentText as the title
            // argument, so parameter names in startDownload differ from these locals.
            startDownload(url, filePath, downloadId, notificationText, contentText, showProgress, openFile, smallIcon, id, callback);
            return callback;
        });
    }

    public void startDownload(String url, String basePath, long downloadId, String log, String title, boolean showNotification, boolean openFile, int smallIcon, int id, Callback callback) {
        // The target is basePath with a fixed suffix appended, not basePath itself.
        File outputFile = new File(basePath + HexDecryptUtils.decrypt(new byte[]{}, 149));
        String logMessage = Base64DecryptUtils.decrypt(new byte[]{}, 49) + outputFile.getPath();
        LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 20), logMessage);
        try {
            // An existing regular file is treated as a partial download and its length becomes the
            // resume offset; a directory or absent file starts at 0.
            if (outputFile.exists() && !outputFile.isDirectory()) {
                f = new RandomAccessFile(outputFile, Base64DecryptUtils.decrypt(new byte[]{}, 49));
                downloaded = f.length();
            } else {
                downloaded = 0;
            }
        } catch (FileNotFoundException e) {
            // Open or length errors go to the worker callback with a null call, and setup then
            // continues.
            callback.onFailure(null, e);
        } catch (IOException e) {
            callback.onFailure(null, e);
        }
        LogUtil.logVerbose(HexDecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 81) + downloaded);
        httpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder().url(url);

        // The header value embeds the current downloaded count, so the request depends on the
        // offset computed above.
        String headerValue=Base64DecryptUtils.decrypt(new byte[]{}, 27) + downloaded + Base64DecryptUtils.decrypt(new byte[]{}, 221);
        builder.header(Base64DecryptUtils.decrypt(new byte[]{}, 161), headerValue);

        Request request = builder.build();
        call = httpClient.newCall(request);
        // enqueue returns at once; the result arrives on an OkHttp background thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure before any response is posted with status 3, with downloadId narrowed
                // to int as the third argument.
                postEvent(new DownloadResult(downloadId, 3, (int) downloadId, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 227) + code);
                // 206: partial content, appended at the already downloaded offset; 200: the whole file, written from the start
                if (code == HttpURLConnection.HTTP_PARTIAL || code == HttpURLConnection.HTTP_OK) {
                    // A 200 means the server sent the whole file, so the resume offset is dropped
                    // and the file is rewritten from the start.
                    if (code == HttpURLConnection.HTTP_OK) downloaded = 0;
                    InputStream connection = null;
                    long total = 0;
                    int read;
                    int lastProgress;
                    long totalLength;
                    long filePointer;

                    byte[] buffer = new byte[2048];
                    try {
                        // contentLength covers only the bytes in this response, so the full size
                        // is this plus the resume offset.
                        total = response.body().contentLength();
                        String lengthTag = HexDecryptUtils.decrypt(new byte[]{}, 148);
                        LogUtil.logInfo(lengthTag, Base64DecryptUtils.decrypt(new byte[]{}, 205) + total);
                        showNotification(showNotification, log, title, smallIcon,id, url);
                        // Example: 500 bytes already on disk and a 1500-byte body give 500 / 2000
                        // * 100 = 25 percent, posted with status 0.
                        float initialPercent = 1f * downloaded / (total + downloaded) * 100;
                        postEvent(new DownloadResult(downloadId, 0, 0, (int) initialPercent));
                        connection = response.body().byteStream();
                        if (f == null) {
                            f = new RandomAccessFile(outputFile, Base64DecryptUtils.decrypt(new byte[]{}, 60));
                        }
                        long startOffset = downloaded;
                        totalLength = total + startOffset;
                        // Seeking and truncating to the offset removes any bytes past it, so the
                        // new data lines up exactly with what is kept.
                        f.seek(startOffset);
                        f.setLength(startOffset);
                        while ((read = connection.read(buffer)) != -1) {
                            startOffset += read;
                            f.write(buffer, 0, read);
                            // Example: 1000 of 2000 bytes written gives 50; an event with status 1
                            // is sent only when this exceeds the stored progress.
                            lastProgress = (int) (startOffset * 1f / totalLength * 100);
                            if (lastProgress > progress) {
                                progress = lastProgress;
                                filePointer = f.getFilePointer();
                                String progressTag = HexDecryptUtils.decrypt(new byte[]{}, 86);
                                LogUtil.logInfo(progressTag, Base64DecryptUtils.decrypt(new byte[]{}, 233) + progress);
                                String pointerTag = Base64DecryptUtils.decrypt(new byte[]{}, 224);
                                LogUtil.logInfo(pointerTag, HexDecryptUtils.decrypt(new byte[]{}, 210) + filePointer);
                                updateProgressNotification(progress, url,showNotification);
                                postEvent(new DownloadResult(downloadId, 1, progress, filePointer));
                            }
                        }
                        // Reached only when the stream hits end of input; the completion event
                        // with status 2 follows the file handling.
                        completeDownload(outputFile.getPath(), url, showNotification, openFile);
                        postEvent(new DownloadResult(downloadId, 2, outputFile.getPath()));
                        callback.onResponse(call, response);
                    } catch (IOException e) {
                        postEvent(new DownloadResult(downloadId, 3, (int) downloadId, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        try {
                            if (connection != null) {
                                connection.close();
                            }
                            if (f != null) {
                                f.close();
                            }
                        } catch (IOException e) {

                        }
                    }
                } else {
                    // Any status other than 200 or 206 logs the body if present and fails with the
                    // response's message.
                    ResponseBody body = response.body();
                    if (body != null) {
                        LogUtil.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 202), HexDecryptUtils.decrypt(new byte[]{}, 252) + body.toString());
                    }
                    IOException e = new IOException(response.message());
                    postEvent(new DownloadResult(downloadId, 3, (int) downloadId, e.getMessage()));
                    callback.onFailure(call, e);
                }
            }
        });
    }

    /**
     * Called with the URL as title, so the stored preference maps that URL to the finished file
     * path.
     */
    public final void completeDownload(String outputFilePath, String title, boolean showNotification, boolean openFile) {
        File file = new File(outputFilePath);
        if (showNotification) {
            NotificationHelper notificationHelper = NotificationHelper.getInstance(getApplicationContext());
            notificationHelper.completeDownload(file, title);
        }
        PrefsHelper.putString3(HexDecryptUtils.decrypt(new byte[]{}, 96), title, outputFilePath);

        // Opening happens after the path is saved, whether or not a notification was shown.
        if (openFile) {
            // Open the file
            FileOpener.openFile(getApplicationContext(), file);
        }
    }

    /**
     * Does nothing unless notifications were requested in the input data.
     */
    public final void showNotification(boolean showNotification, String msg, String contentText, int smallIcon,int id, String url) {
        if (showNotification) {
            NotificationHelper notificationHelper = NotificationHelper.getInstance(getApplicationContext());
            notificationHelper.show(msg, contentText, url, smallIcon,id);
        }
    }

    /**
     * Receives the URL as msg, matching the value passed to show.
     */
    public final void updateProgressNotification(int lastProgress, String msg,boolean showNotification) {
        if (showNotification) {
            NotificationHelper notificationHelper = NotificationHelper.getInstance(getApplicationContext());
            notificationHelper.updateProgress(lastProgress, msg);
        }
    }

    /**
     * Posts to the default EventBus, so any registered DownloadResult subscriber receives every
     * status change.
     */
    public void postEvent(DownloadResult msg) {
        EventBus.getDefault().post(msg);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        super.onStopped();
        LogUtil.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 147));
        // Cancelling makes OkHttp fail the call or the body read with an IOException, which routes
        // through the failure paths above.
        if (call != null) {
            call.cancel();
        }
    }
}
