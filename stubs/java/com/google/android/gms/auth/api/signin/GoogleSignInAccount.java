/* Stand-in for Google Play services' sign-in, which this host lacks (see README). */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id, email, photo;

    GoogleSignInAccount(String id, String email, String photo) {
        this.id = id;
        this.email = email;
        this.photo = photo;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photo == null ? null : Uri.parse(photo);
    }
}
