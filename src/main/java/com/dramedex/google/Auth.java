/*
 * Google Sign-In for Unity that hands an ID token, or null, to an AuthProxy callback.
 * SignInSilently tries to reuse an earlier sign-in and reports either at once or when its task
 * completes. SignIn launches the interactive sign-in activity, and its result arrives only when
 * the host activity forwards onActivityResult here; the stored proxy is then called once and
 * cleared. Every path builds its client through GetClient, so clientId must already be set.
 * idToken is shared static state, last written by whichever path finished most recently.
 */
package com.dramedex.google;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.UnityPlayer;

public class Auth {
    /**
     * Holds the pending interactive caller. A second SignIn before the result arrives replaces it,
     * so only the latest caller is notified.
     */
    static AuthProxy signInProxy;
    /**
     * Replaced on every GetClient call.
     */
    static GoogleSignInClient mGoogleSignInClient;

    public static void SignInSilently(final AuthProxy proxy) {
        Log.d(TAG, "SignIn2");
        Task<GoogleSignInAccount> task = GetClient().silentSignIn();
        // silentSignIn can return an already-successful task when a cached account is valid; the
        // proxy is then called synchronously on the current thread. A task that failed or is still
        // pending goes to the listener.
        if (task.isSuccessful()) {
            Log.d(TAG, "isSuccessful");
            idToken = task.getResult().getIdToken();
            proxy.OnTaskComplete(idToken);
        } else {
            Log.w(TAG, "addOnCompleteListener");
            task.addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(Task<GoogleSignInAccount> task) {
                    Log.w(TAG, "onComplete");
                    try {
                        // getResult rethrows a failure as ApiException, which the catch turns into
                        // a null token for the proxy.
                        GoogleSignInAccount account = task.getResult(ApiException.class);
                        idToken = account.getIdToken();
                        proxy.OnTaskComplete(idToken);
                    } catch (ApiException e) {
                        // The ApiException status code indicates the detailed failure reason.
                        // Please refer to the GoogleSignInStatusCodes class reference for more information.
                        Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
                        proxy.OnTaskComplete(null);
                    }
                }
            });
        }
    }

    public static void SignIn(AuthProxy _signInProxy) {
        Log.d(TAG, "SignIn");
        signInProxy = _signInProxy;
        Intent signInIntent = GetClient().getSignInIntent();
        // The result comes back through the activity's onActivityResult with RC_SIGN_IN. The host
        // must forward it to Auth.onActivityResult, or signInProxy is never called.
        UnityPlayer.currentActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public static void Signout() {
        Log.d(TAG, "Signout");
        GetClient().signOut();
    }
    /**
     * A new options object and client are built on each call. requestIdToken(clientId) is what
     * makes returned accounts carry an ID token.
     */
    public static GoogleSignInClient GetClient() {
        // Configure sign-in to request an ID token for clientId. ID and basic
// profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(UnityPlayer.currentActivity, gso);
        return mGoogleSignInClient;
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
        // Other request codes are ignored, so the host can forward all of its results here.
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
// a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private static void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // A null account leaves idToken unchanged, so the proxy may receive a token from an
            // earlier sign-in.
            if (account != null){
                idToken = account.getIdToken();
            }
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            idToken = null;
        }

        // The null check and reset make delivery one-shot, so a stray later result cannot reach an
        // old caller.
        if (signInProxy != null) {
            signInProxy.OnTaskComplete(idToken);
            signInProxy = null;
        }
    }

    static final String TAG = "Google.Auth";
    static String clientId;
    static String idToken;
    /**
     * The request code matched in onActivityResult. Other startActivityForResult calls from the
     * same activity must use different codes.
     */
    static final int RC_SIGN_IN = 848472;
}
