/*
 * Checks Auth's sign-in flow, with every token a proxy receives collected in order. A silent
 * sign-in with nobody signed in answers null, but only once the main looper runs. A sign-in
 * completed through the screen's result gives a token at once, and silent sign-in repeats that
 * token synchronously until Signout. A cancelled screen gives null even after an earlier success,
 * and results carrying another request code are ignored.
 */
package com.dramedex.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dramedex.Device;
import com.dramedex.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    /**
     * Every token a proxy has received, in order, nulls included.
     */
    private final List<String> tokens = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void start() {
        activity = Device.start(null);
        Auth.clientId = "client-1";
        // The signed-in account is kept statically, so Signout here stops an account from an
        // earlier test from carrying over.
        Auth.Signout();
    }

    @Test
    public void silentSignInWithNobodySignedInGivesNull() {
        Auth.SignInSilently(tokens::add);
        // Nothing arrives until the main looper runs the posted failure.
        assertTrue(tokens.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList((String) null), tokens);
    }

    @Test
    public void signInGivesTheAccountsTokenUntilSignout() {
        Auth.SignIn(tokens::add);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ann@example.com"));
        // The token arrived during receiveResult with no idle, because the screen's result is
        // handled synchronously.
        String token = tokens.get(0);
        assertNotNull(token);
        Auth.SignInSilently(tokens::add);
        // With an account signed in, silent sign-in completes at once and repeats the same token.
        assertEquals(Arrays.asList(token, token), tokens);

        Auth.Signout();
        Auth.SignInSilently(tokens::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(token, token, null), tokens);
    }

    @Test
    public void cancelledSignInAfterAnEarlierOneGivesNull() {
        Auth.SignIn(tokens::add);
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ann@example.com"));
        Auth.SignIn(tokens::add);
        // A cancelled result with no data gives null, even though an account was signed in before.
        shadowOf(activity).receiveResult(screen, Activity.RESULT_CANCELED, null);
        assertEquals(null, tokens.get(1));
    }

    @Test
    public void resultWithAnotherRequestCodeDoesNotCallTheProxy() {
        Auth.SignIn(tokens::add);
        // Calls Auth directly with a code one above RC_SIGN_IN; a mismatched code must leave the
        // proxy uncalled.
        Auth.onActivityResult(Auth.RC_SIGN_IN + 1, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "ann@example.com"));
        assertTrue(tokens.isEmpty());
    }
}
