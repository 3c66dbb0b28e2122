/*
 * Reports whether the app's manifest meta-data carries a true DEBUG flag. It reads this package's
 * ApplicationInfo with meta-data, using the application context from MyApplication, and returns
 * false when the key is absent or the package lookup fails.
 */
package com.sysario.jiaowei.utils.crashreport;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.sysario.jiaowei.MyApplication;

public class BuildStatus {

    public static boolean DEBUG(){
        boolean debug = false;
        Context context = MyApplication.getApp();
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            debug = appInfo.metaData.getBoolean("DEBUG",false);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return debug;
    }
}
