/* Stand-in for Google Play services' sign-in, which this host lacks (see README). */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        /** Asks for an ID token; the stand-in has none. */
        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        /** Asks for the e-mail address, which the result always carries. */
        public Builder requestEmail() {
            return this;
        }

        /** Builds the options. */
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
