/*
 * Writes downscaled JPEG copies of picked photos. Each source is first probed for its size, then
 * decoded at a power-of-two sample that brings its longest side to 1280 px or less, then written
 * at quality 80 to a path the caller chose.
 */
package com.sysario.jiaowei.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.sysario.jiaowei.model.CustomGallery;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Shrinks picked photos to JPEGs for upload.
 */
public class ImageUtils {

    /** Longest side of a compressed photo, in pixels. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Compresses every photo that has an sdcardPath (the trailing "add" tile has none) into the
     * targetPaths the caller prepared, one per photo in order.
     */
    public static void compressedImageListPath(List<String> targetPaths, List<CustomGallery> photos)
            throws IOException {
        // i advances only for photos that have a path, so targetPaths needs one entry per such
        // photo; fewer entries throw IndexOutOfBoundsException. An IOException stops the loop, and
        // files written before it stay on disk.
        int i = 0;
        for (CustomGallery photo : photos) {
            if (!TextUtils.isEmpty(photo.getSdcardPath())) {
                compress(photo.getSdcardPath(), targetPaths.get(i++));
            }
        }
    }

    private static void compress(String source, String target) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. An
        // unreadable file leaves both at -1, so sample stays 1 and the full decode below returns
        // null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, options);
        int sample = 1;
        // Example: for 4000x3000, 4000/2 = 2000 is still too large and 4000/4 = 1000 is not, so
        // sample 4 gives about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        File file = new File(target);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("cannot write " + target);
            }
        } finally {
            out.close();
            bitmap.recycle();
        }
    }
}
