// Stand-in for Glide's RequestBuilder: decodes a resource id, a file path or an http(s) URL with BitmapFactory,
// into an ImageView (on the main thread) or as a future bitmap.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.FutureTarget;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Unlike Glide, centerCrop is ignored, nothing is cached or resized, and each into starts its own
 * thread without cancelling an earlier load into the same view; a resource id is set at once on
 * the calling thread, skipping the placeholder.
 */
public class RequestBuilder<T> {
    private final Context context;
    private Object model;
    private int errorId;
    private int placeholderId;

    public RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> centerCrop() {
        return this;
    }

    public RequestBuilder<T> error(int resourceId) {
        this.errorId = resourceId;
        return this;
    }

    public RequestBuilder<T> placeholder(int resourceId) {
        this.placeholderId = resourceId;
        return this;
    }

    public void into(final ImageView view) {
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        } else if (errorId != 0) {
                            view.setImageResource(errorId);
                        }
                    }
                });
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    public FutureTarget<T> submit() {
        FutureTarget<T> target = new FutureTarget<T>(() -> (T) decode());
        new Thread(target).start();
        return target;
    }

    private Bitmap decode() {
        try {
            if (model instanceof Integer) {
                return BitmapFactory.decodeResource(context.getResources(), (Integer) model);
            }
            if (model instanceof Bitmap) {
                return (Bitmap) model;
            }
            String path = String.valueOf(model);
            if (path.startsWith("http://") || path.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            }
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            return null;
        }
    }
}
