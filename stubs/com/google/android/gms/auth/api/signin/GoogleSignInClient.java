// Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignInClient:
// real Tasks over the account that the GoogleSignIn stand-in keeps.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        GoogleSignIn.screenClientId = options.clientId;
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms");
    }

    /** Already successful when an account is signed in; else it fails later on the main thread. */
    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.signedIn != null) {
            return Tasks.forResult(GoogleSignIn.signedIn);
        }
        final TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                source.setException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
            }
        });
        return source.getTask();
    }

    public Task<Void> signOut() {
        // Sign-out is done and its Task is already complete on return, while the library's
        // completes later, once Play services answers.
        GoogleSignIn.signedIn = null;
        return Tasks.forResult(null);
    }
}
