/*
 * Sets up the libraries and the local database when the process starts, restores the logged-in
 * user from its JSON copy in the preferences, and serves that user to the rest of the app through
 * the static getApp. setUser writes both the field and the preferences, so a user set here is
 * found again after a restart until it is set to null.
 */
package com.sysario.jiaowei;

import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sysario.jiaowei.constant.Constants;
import com.sysario.jiaowei.model.UserInfo;
import com.sysario.jiaowei.utils.SharedPreferencesUtil;
import com.sysario.jiaowei.utils.crashreport.BuildStatus;
import com.sysario.jiaowei.utils.crashreport.CrashReportActivity;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * The app singleton: initialises xUtils, the image loader and the local database, holds the user
 * who logged in (kept in the preferences), and shows uncaught exceptions on the crash screen when
 * the manifest's DEBUG meta-data is true.
 */
public class MyApplication extends Application {

    private static final String KEY_USER = "user";
    private static MyApplication app;
    public static DbManager.DaoConfig daoConfig;

    private UserInfo.ResultEntity user;
    private SharedPreferencesUtil preferences;

    public static MyApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that getApp returns this instance to any code run later, the
        // crash handler below included.
        app = this;
        x.Ext.init(this);
        daoConfig = new DbManager.DaoConfig().setDbName(Constants.DB_NAME).setDbVersion(1);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        preferences = new SharedPreferencesUtil(this);
        // When nothing comes back, user stays null and isLogined reports false.
        String saved = preferences.getString(KEY_USER, null);
        if (saved != null) {
            user = new Gson().fromJson(saved, UserInfo.ResultEntity.class);
        }
        // The handler in place before this one is kept so that crashes outside debug still reach
        // it.
        final Thread.UncaughtExceptionHandler fallback = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                if (BuildStatus.DEBUG()) {
                    CrashReportActivity.startActivity(app, Log.getStackTraceString(ex));
                    // The process is ended right after the crash screen is started, so the
                    // previous handler is never called in this branch.
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else if (fallback != null) {
                    fallback.uncaughtException(thread, ex);
                }
            }
        });
    }

    /**
     * Signs in to the chat service with the name and password derived from the user's id.
     */
    public static void loginEM(String userName, String password) {
        EMClient.getInstance().login(userName, password);
    }

    /**
     * Holds the user, or drops it when given null (log-out).
     */
    public void setUser(UserInfo.ResultEntity user) {
        this.user = user;
        preferences.putString(KEY_USER, user == null ? null : new Gson().toJson(user));
    }

    public UserInfo.ResultEntity getLoginUser() {
        return user;
    }

    public String getLoginUserId() {
        // Empty string when no one is logged in; otherwise the id turned into text, e.g. an id of
        // 42 gives "42".
        return user == null ? "" : user.getId() + "";
    }

    /**
     * Call only while a user is logged in: user is read without a null check here and in
     * getUserImg.
     */
    public String getTeacher() {
        return user.getIsTeacher();
    }

    public String getUserImg() {
        return user.getHeadimg();
    }

    public boolean isLogined() {
        return user != null;
    }
}
