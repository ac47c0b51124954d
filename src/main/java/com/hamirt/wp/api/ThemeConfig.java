/*
 * Reads the theme's colour strings from the shared "wp_prefs" store and falls back to fixed
 * defaults until saveValue stores a value under the same key; the typeface is fixed and not read
 * from preferences.
 */
package com.hamirt.wp.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import com.hamirt.wp.prefs.AppBootstrap;

/**
 * The theme's colours ("#RRGGBB") and typeface, kept in the app's preferences.
 */
public class ThemeConfig {
    private final SharedPreferences prefs;

    public ThemeConfig(Context context) {
        prefs = AppBootstrap.getPrefs(context);
    }

    public String getPrimaryColor() {
        return prefs.getString("theme_primary_color", "#1565C0");
    }

    public String getTextColor() {
        return prefs.getString("theme_text_color", "#FFFFFF");
    }

    public String getBackgroundColor() {
        return prefs.getString("theme_background_color", "#F5F5F5");
    }

    public Typeface getTypeface() {
        return Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
    }

    /**
     * Writes asynchronously with apply(). A value stored under a colour key must be a string
     * Color.parseColor accepts, because callers parse it directly.
     */
    public void saveValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
