package com.hamirt.wp.api;

import android.net.Uri;

import java.nio.charset.StandardCharsets;

/**
 * Builds the site's addresses. The site address is the system property "wp.site", e.g. "http://localhost:8080".
 */
public class UrlBuilder {

    /**
     * Null when the property is unset, and the builders below then begin with "null".
     */
    public static String getSiteUrl() {
        return System.getProperty("wp.site");
    }

    public static String buildAutoLoginUrl() {
        return getSiteUrl() + "/autologin";
    }

    /** The auto-login form, posted so that the credentials stay out of the address. */
    public static byte[] buildAutoLoginData(String user, String pass) {
        return ("user=" + Uri.encode(user) + "&pass=" + Uri.encode(pass)).getBytes(StandardCharsets.UTF_8);
    }
}
