package com.hamirt.wp.api;

import android.net.Uri;

/**
 * Builds the site's addresses. The site address is the system property "wp.site", e.g. "http://localhost:8080".
 */
public class UrlBuilder {

    public static String getSiteUrl() {
        return System.getProperty("wp.site");
    }

    public static String buildAutoLoginUrl(String user, String pass) {
        return getSiteUrl() + "/autologin?user=" + Uri.encode(user) + "&pass=" + Uri.encode(pass);
    }
}
