/*
 * Builds a tinted drawable in steps: from, then setColor and setIcon, then apply. toDrawable
 * returns the result, and it is null before apply.
 */
package com.hamirt.wp.custome;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Tints a drawable resource with a colour.
 */
public class IconBuilder {
    private final Activity activity;
    private String color;
    private int icon;
    private Drawable drawable;

    private IconBuilder(Activity activity) {
        this.activity = activity;
    }

    public static IconBuilder from(Activity activity) {
        return new IconBuilder(activity);
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void apply() {
        // mutate() gives this drawable its own state, so the tint does not spread to other
        // drawables from the same resource.
        drawable = activity.getResources().getDrawable(icon, activity.getTheme()).mutate();
        // Color.parseColor throws on a null or malformed colour string.
        drawable.setTint(Color.parseColor(color));
    }

    public Drawable toDrawable() {
        return drawable;
    }
}
