// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInAccount:
// an account the sign-in stand-in signed in, with the ID token it made for it.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    /**
     * Only the ID token is kept, whereas the library's account also carries email and name.
     */
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
