/*
 * Reads data about the calling app from the package manager, looked up by the context's own
 * package name: the manifest meta-data bundle and the version name.
 */
package com.sysario.jiaowei.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PackageUtil {

    public static Bundle getAppMetaData(Context ctx) {
        Bundle bundle = null;
        try {
            ApplicationInfo appInfo = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
            // metaData is null when the manifest declares none, and the method also returns null
            // when the package lookup fails.
            bundle = appInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * 获取版本信息
     */
    public static String getVersion(Context context) {
        // Returned unchanged when the lookup fails.
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return version;
    }

}
