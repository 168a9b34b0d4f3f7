/*
 * Builds the Robolectric device the tests and UnityHostExample run on, then starts MainActivity on
 * it. Package-manager entries come first so that implicit intents resolve the way a phone's would.
 * With activity checking on, an intent that nothing resolves fails instead of being recorded as
 * opened. The referrer argument picks between two devices: null leaves the Play Store off, so
 * market: links and the install referrer service do not resolve, while any string, even an empty
 * one, installs both. Resource qualifiers must be set before start is called, because the activity
 * and its configuration are built inside it.
 */
package com.dramedex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;

import com.google.android.finsky.externalreferrer.GetInstallReferrerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The Robolectric device the game runs on: a browser for https links, Google Play services' sign-in
 * screen and, when a referrer is given, the Play Store (an activity for market: links and the
 * install referrer service, whose binder is the stand-in in stubs/).
 */
public final class Device {
    /** Sets up the device and starts the game's activity, which becomes UnityPlayer.currentActivity. */
    public static MainActivity start(String referrer) {
        Application app = RuntimeEnvironment.getApplication();
        // Once checking is on, startActivity throws ActivityNotFoundException for an intent that
        // no filter resolves; the store calls rely on this to fall back to the https page when the
        // Play Store is absent.
        shadowOf(app).checkActivities(true);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        handle(pm, new ComponentName("com.android.browser", "Browser"), Intent.ACTION_VIEW, "https");
        handle(pm, new ComponentName("com.google.android.gms", "SignIn"), "com.google.android.gms.auth.GOOGLE_SIGN_IN", null);
        // An empty string still installs the store and only null leaves it out; StoreTest passes
        // "" to get market links opened without caring about the referrer.
        if (referrer != null) {
            PackageInfo store = new PackageInfo();
            store.packageName = "com.android.vending";
            store.versionCode = 80837300;
            pm.installPackage(store);
            handle(pm, new ComponentName("com.android.vending", "Store"), Intent.ACTION_VIEW, "market");
            ComponentName service = new ComponentName("com.android.vending", GetInstallReferrerService.class.getName());
            pm.addServiceIfNotPresent(service);
            pm.addIntentFilterForService(service, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
            // bindService on this component returns this binder directly, so the referrer client
            // gets the given string back in-process.
            shadowOf(app).setComponentNameAndServiceForBindService(service, new GetInstallReferrerService(referrer));
        }
        // setup() takes the activity through create, start and resume, so it is resumed and its
        // onCreate has already run when it is returned.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A device reports its hard keyboard hidden with its keys; Robolectric's qualifiers set only the keys.
        Configuration config = activity.getResources().getConfiguration();
        // Worked through: keysexposed-qwerty gives keyboardHidden NO and so HARDKEYBOARDHIDDEN_NO,
        // while keyshidden-qwerty gives YES.
        config.hardKeyboardHidden = config.keyboardHidden == Configuration.KEYBOARDHIDDEN_NO
                ? Configuration.HARDKEYBOARDHIDDEN_NO : Configuration.HARDKEYBOARDHIDDEN_YES;
        return activity;
    }

    /**
     * Every implicit startActivity intent carries CATEGORY_DEFAULT, so a filter without it would
     * never match. A null scheme adds no data scheme, and such a filter matches only intents
     * without a URI, like the sign-in intent.
     */
    private static void handle(ShadowPackageManager pm, ComponentName activity, String action, String scheme) {
        pm.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        pm.addIntentFilterForActivity(activity, filter);
    }
}
