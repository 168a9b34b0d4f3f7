// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInOptions,
// which the sign-in service (not here) is asked with: it carries the client id of requestIdToken.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);

    final String clientId;

    private GoogleSignInOptions(String clientId) {
        this.clientId = clientId;
    }

    public static final class Builder {
        /**
         * Only the client id is kept, whereas the library's builder also holds scopes and profile
         * requests.
         */
        private String clientId;

        public Builder(GoogleSignInOptions options) {
            clientId = options.clientId;
        }

        public Builder requestIdToken(String serverClientId) {
            clientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(clientId);
        }
    }
}
