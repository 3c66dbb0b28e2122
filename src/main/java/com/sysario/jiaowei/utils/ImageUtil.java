/*
 * Gives one process-wide wrapper around the shared ImageLoader, which must be configured before
 * the first display call. It also supplies the display options used when a caller passes none.
 */
package com.sysario.jiaowei.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Singleton over Universal-Image-Loader.
 */
public class ImageUtil {

    private static ImageUtil instance;
    private final ImageLoader imageLoader;

    private ImageUtil() {
        // MyApplication initialises the loader.
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Created lazily on the first call; synchronized so that concurrent first calls still share
     * one instance.
     */
    public static synchronized ImageUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUtil();
        }
        return instance;
    }

    /**
     * Shows url in view; null options mean getWholeOptions(). A null or empty url clears the view.
     */
    public void displayImage(String url, ImageView view, DisplayImageOptions options) {
        imageLoader.displayImage(url, view, options == null ? getWholeOptions() : options);
    }

    /**
     * Memory and disk cache, EXIF rotation, RGB_565.
     */
    public static DisplayImageOptions getWholeOptions() {
        // Builds a new options object on every call. RGB_565 uses two bytes per pixel instead of
        // four and drops transparency.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
