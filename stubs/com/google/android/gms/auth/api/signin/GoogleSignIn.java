// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignIn. The
// sign-in service is not here: this keeps the signed-in account in the process, and the sign-in
// screen's result names the chosen account (AccountManager.KEY_ACCOUNT_NAME), or none when the
// user cancelled.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED. */
    static final int SIGN_IN_CANCELLED = 12501;

    static GoogleSignInAccount signedIn;
    /** The client id of the last sign-in screen started. */
    static String screenClientId;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        // The ID token is the screen's client id and the account name joined by a colon, not a
        // Google-signed token as the library returns.
        signedIn = new GoogleSignInAccount(screenClientId + ":" + name);
        return Tasks.forResult(signedIn);
    }
}
