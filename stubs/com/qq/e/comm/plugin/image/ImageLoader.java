// Stand-in for the outside ad SDK's image loader: keeps the image addresses it is asked for (nothing is downloaded here).
package com.qq.e.comm.plugin.image;

import android.widget.ImageView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();
    public final List<String> requested = new CopyOnWriteArrayList<>();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void loadImage(String url, ImageView imageView) {
        requested.add(url);
    }
}
