package com.valreria.register.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.hamirt.wp.R;

/**
 * The site's login mode kept in the app's preferences: 1 is the mobile number, otherwise the e-mail.
 */
public class LoginMode {
    private final SharedPreferences prefs;

    public LoginMode(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public int getMode() {
        // 0 when unset, so e-mail is the default. Every value other than 1 also means e-mail.
        return prefs.getInt("pref_login_mode", 0);
    }

    public String getLabel(Context context) {
        return context.getResources().getString(getMode() == 1 ? R.string.str_mobile : R.string.str_email);
    }
}
