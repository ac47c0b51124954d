/*
 * Every helper opens the same private "wp_prefs" store, which ThemeConfig reads and callers hand
 * to LoginMode.
 */
package com.hamirt.wp.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences.
 */
public class AppBootstrap {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("wp_prefs", Context.MODE_PRIVATE);
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    /**
     * apply() saves in the background, but a read right after still sees the new value from
     * memory.
     */
    public static void savePref(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void savePref(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }
}
