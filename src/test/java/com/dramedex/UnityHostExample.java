/*
 * Runs the plug-in's statics in the order a game would and prints each result. Inputs come from
 * system properties: qualifiers, referrer, store (defaulting to com.dramedex.game), publisher,
 * clientId and account. The store calls each open one intent, which opened() takes off the
 * activity's queue. The referrer and consent answers, and a failed silent sign-in, are posted to
 * the main looper, so each is followed by an idle before its result is printed. The Auth part then
 * goes through silent sign-in, a sign-in whose screen is answered at once, silent sign-in again,
 * sign-out, and a final silent sign-in.
 */
package com.dramedex;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dramedex.aoslib.Admob;
import com.dramedex.aoslib.Common;
import com.dramedex.google.Auth;
import com.dramedex.google.AuthProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/**
 * The start: Unity's part under Robolectric, the Android host. It builds MainActivity, then calls
 * the plug-in's statics as the game's C# does, with inputs from system properties (see README),
 * and prints what each call gives back.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        // Sends android.util.Log output to standard output, interleaved with the printed results.
        ShadowLog.stream = System.out;
        // Applied before Device.start so that the activity is built with these qualifiers.
        if (System.getProperty("qualifiers") != null) {
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        }
        // Without a referrer property the Play Store is absent, so the store calls print the https
        // page and both referrers stay empty.
        MainActivity activity = Device.start(System.getProperty("referrer"));

        String store = System.getProperty("store", "com.dramedex.game");
        NinecatsUtil.OpenStore(store);
        opened("NinecatsUtil.OpenStore", activity);
        NinecatsUtil.OpenStoreReview(store);
        opened("NinecatsUtil.OpenStoreReview", activity);
        Common.OpenStore(store);
        opened("aoslib.Common.OpenStore", activity);
        System.out.println("Util.IsHardKeyboard -> " + Util.IsHardKeyboard());

        Common.Init();
        InstallReferrerReceiver.Init();
        // Runs the posted referrer answers so that the fields printed next hold what the service
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("aoslib.InstallReferrerReceiver.referrer -> " + com.dramedex.aoslib.InstallReferrerReceiver.referrer);
        System.out.println("InstallReferrerReceiver.referrer -> " + InstallReferrerReceiver.referrer);

        if (System.getProperty("publisher") != null) {
            Admob.Init(System.getProperty("publisher"));
            // This IsEU is read before the posted consent update has run; the one after the idle
            // reflects the update.
            System.out.println("Admob.IsEU -> " + Admob.IsEU());
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Admob._consentStatus -> " + Admob._consentStatus);
            System.out.println("Admob.IsEU -> " + Admob.IsEU());
        }

        // Unity's SetStatic reaches the field through JNI, whatever its access.
        Field clientId = Auth.class.getDeclaredField("clientId");
        clientId.setAccessible(true);
        clientId.set(null, System.getProperty("clientId"));
        // With nobody signed in, this answers only when the looper runs the posted failure, hence
        // the idle.
        Auth.SignInSilently(proxy("Auth.SignInSilently"));
        shadowOf(Looper.getMainLooper()).idle();
        Auth.SignIn(proxy("Auth.SignIn"));
        String account = System.getProperty("account");
        Intent result = account == null ? null : new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account);
        // receiveResult calls onActivityResult with the request code the screen was started with,
        // and MainActivity forwards it to Auth, so the proxy prints here without an idle. A
        // missing account property answers as cancelled with no data.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                account == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        // If the screen returned an account, this completes at once; if it was cancelled, it
        // prints during the idle below.
        Auth.SignInSilently(proxy("Auth.SignInSilently"));
        shadowOf(Looper.getMainLooper()).idle();
        Auth.Signout();
        System.out.println("Auth.Signout");
        // After Signout nobody is signed in, so this prints null once the looper is idled.
        Auth.SignInSilently(proxy("Auth.SignInSilently"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes and removes the next started intent; null means the call opened nothing.
     */
    private static void opened(String call, Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        System.out.println(call + " -> " + (intent == null ? "nothing opened"
                : intent.getData() + " flags=0x" + Integer.toHexString(intent.getFlags())));
    }

    /**
     * Each proxy prints the call's name with the token it receives, which is null when the sign-in
     * failed.
     */
    private static AuthProxy proxy(final String call) {
        return new AuthProxy() {
            @Override
            public void OnTaskComplete(String token) {
                System.out.println(call + " -> " + token);
            }
        };
    }
}
