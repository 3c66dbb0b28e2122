/*
 * Builds a view intent for a local file. The MIME type comes from the extension in the file name,
 * and the file is shared through the app's FileProvider authority with read access granted.
 */
package com.sysario.jiaowei.utils;

import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.sysario.jiaowei.MyApplication;

import java.io.File;
import java.util.Locale;

/**
 * Intents that open a local file with an app for its type.
 */
public class OpenFiles {

    /**
     * ACTION_VIEW for the file, typed by its extension (any type when the extension is unknown). The
     * file goes out as a content Uri of the manifest's FileProvider (a file:// Uri may not leave the
     * app), readable by the app that opens it.
     */
    public static Intent getAllFileIntent(String path) {
        File file = new File(path);
        String type = null;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1) {
            type = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        }
        if (type == null) {
            type = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets the intent be started from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority.
        intent.setDataAndType(FileProvider.getUriForFile(MyApplication.getApp(), "com.sysario.jiaowei.fileprovider", file), type);
        return intent;
    }
}
