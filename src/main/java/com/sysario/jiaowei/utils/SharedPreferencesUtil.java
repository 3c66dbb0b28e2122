/*
 * Wraps one SharedPreferences store, either the app's default store taken from a context or one
 * passed in, with typed put and get pairs. Each put opens a fresh editor and writes a single key.
 * Each get returns the stored value, or its second argument when the key is absent, boxed into the
 * wrapper type.
 */
package com.sysario.jiaowei.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferencesUtil
 *
 */
public class SharedPreferencesUtil {
    private SharedPreferences msPreferences;

    public SharedPreferencesUtil(Context context) {
        this.msPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
    }

    public SharedPreferencesUtil(SharedPreferences sharedPreferences) {
        this.msPreferences = sharedPreferences;
    }

    public SharedPreferences getSharedPreferences() {
        return this.msPreferences;
    }

    public void putBoolean(String key, boolean value) {
        // commit writes synchronously on the calling thread and its success flag is dropped, so a
        // failed write goes unnoticed here.
        this.msPreferences.edit().putBoolean(key, value)
                .commit();
    }

    public Boolean getBoolean(String key, boolean value) {
        // Reading a key that was stored under another type throws ClassCastException from
        // SharedPreferences.
        return Boolean.valueOf(this.msPreferences.getBoolean(key,
                value));
    }

    public void putInt(String key, int value) {
        this.msPreferences.edit().putInt(key, value).commit();
    }

    public Integer getInt(String key, int value) {
        return Integer.valueOf(this.msPreferences.getInt(key,
                value));
    }

    public void putString(String key, String value) {
        this.msPreferences.edit().putString(key, value)
                .commit();
    }

    public String getString(String key, String value) {
        return this.msPreferences.getString(key, value);
    }

    public void putFloat(String key, float value) {
        this.msPreferences.edit().putFloat(key, value)
                .commit();
    }

    public Float getFloat(String key, float value) {
        return Float.valueOf(this.msPreferences.getFloat(key,
                value));
    }

    public void putLong(String key, long value) {
        this.msPreferences.edit().putLong(key, value).commit();
    }

    public Long getLong(String key, long value) {
        return Long.valueOf(this.msPreferences.getLong(key,
                value));
    }
}
