/*
 * Reads and writes one SharedPreferences file: the app's default file through getInstance(), or a
 * named file. Beans are stored as their JSON text.
 */
package com.velvabex.zww.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velvabex.zww.MyApplication;

public class SharePrefsManager {
    private final SharedPreferences mPrefs;

    public SharePrefsManager(String prefsName) {
        this(MyApplication.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE));
    }

    private SharePrefsManager(SharedPreferences prefs) {
        mPrefs = prefs;
    }

    /** A wrapper over the default file; Android itself keeps that file's one cached instance. */
    public static SharePrefsManager getInstance() {
        return new SharePrefsManager(PreferenceManager.getDefaultSharedPreferences(MyApplication.getContext()));
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mPrefs.edit().putString(key, value).apply();
    }

    public <T> T getBean(String key, Class<T> clazz) {
        return Jsons.fromJson(getString(key, null), clazz);
    }

    /** A null bean removes the key. */
    public void setBean(String key, Object bean) {
        if (bean == null) {
            remove(key);
        } else {
            putString(key, Jsons.toJson(bean));
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        mPrefs.edit().remove(key).apply();
    }

    public void clear() {
        mPrefs.edit().clear().apply();
    }
}
