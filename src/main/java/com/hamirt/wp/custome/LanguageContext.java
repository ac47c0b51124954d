/*
 * Copies the base context's configuration with the locale set to "fa" and keeps a context built
 * from it. getLayoutDirection reads that configuration, and setLocale makes it right-to-left for
 * this locale.
 */
package com.hamirt.wp.custome;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Wraps a context in the app's language (Persian).
 */
public class LanguageContext {
    private final Context context;

    public LanguageContext(Context base) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(new Locale("fa"));
        context = base.createConfigurationContext(config);
    }

    public Context getContext() {
        return context;
    }

    public int getLayoutDirection() {
        return context.getResources().getConfiguration().getLayoutDirection();
    }
}
