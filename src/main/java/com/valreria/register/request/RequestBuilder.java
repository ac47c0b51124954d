package com.valreria.register.request;

import android.net.Uri;

import com.hamirt.wp.api.UrlBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * The site's addresses and form fields for the sign-in part.
 */
public class RequestBuilder {

    public static String buildLoginUrl() {
        return UrlBuilder.getSiteUrl() + "/login";
    }

    /**
     * Returns a new mutable map on every call, so callers can add fields, as the register screen
     * adds lat and lng.
     */
    public static Map<String, String> buildLoginParams(String user, String pass) {
        Map<String, String> params = new HashMap<>();
        params.put("user", user);
        params.put("pass", pass);
        return params;
    }

    public static String buildResetUrl(String code) {
        return UrlBuilder.getSiteUrl() + "/reset?code=" + Uri.encode(code);
    }

    public static String buildVerifyUrl(String code) {
        return UrlBuilder.getSiteUrl() + "/verify?code=" + Uri.encode(code);
    }

    public static String buildGoogleLoginUrl() {
        return UrlBuilder.getSiteUrl() + "/google-login";
    }

    public static String buildRegisterUrl() {
        return UrlBuilder.getSiteUrl() + "/register";
    }
}
