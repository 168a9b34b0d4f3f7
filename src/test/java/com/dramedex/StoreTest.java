/*
 * Checks the store-opening calls on both devices. With the Play Store installed, each call opens
 * the market: link; OpenStore and Common.OpenStore open it with no flags, and OpenStoreReview adds
 * NO_HISTORY, CLEAR_WHEN_TASK_RESET and MULTIPLE_TASK. With nothing to resolve market:, all three
 * open the https Play page with no flags. It also checks Util.IsHardKeyboard against resource
 * qualifiers.
 */
package com.dramedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dramedex.aoslib.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private static final String MARKET = "market://details?id=com.game";
    private static final String WEB = "https://play.google.com/store/apps/details?id=com.game";

    @Test
    public void storeCallsOpenTheMarketLinkWhenThePlayStoreHandlesIt() {
        // An empty referrer installs the store; only null leaves it out.
        MainActivity activity = Device.start("");
        NinecatsUtil.OpenStore("com.game");
        assertOpened(activity, MARKET, 0);
        Common.OpenStore("com.game");
        assertOpened(activity, MARKET, 0);
        NinecatsUtil.OpenStoreReview("com.game");
        assertOpened(activity, MARKET, Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    }

    @Test
    public void storeCallsFallBackToTheWebPageWithoutFlagsWhenNothingHandlesTheMarketLink() {
        MainActivity activity = Device.start(null);
        NinecatsUtil.OpenStore("com.game");
        assertOpened(activity, WEB, 0);
        Common.OpenStore("com.game");
        assertOpened(activity, WEB, 0);
        NinecatsUtil.OpenStoreReview("com.game");
        assertOpened(activity, WEB, 0);
    }

    @Test
    public void isHardKeyboardOnlyForAnExposedQwertyOr12KeyKeyboard() {
        // keysexposed-qwerty is true, keyshidden-qwerty fails on visibility, and
        // keysexposed-nokeys fails on the keyboard type even though its keys count as exposed.
        assertTrue(isHardKeyboard("keysexposed-qwerty"));
        assertTrue(isHardKeyboard("keysexposed-12key"));
        assertFalse(isHardKeyboard("keyshidden-qwerty"));
        assertFalse(isHardKeyboard("keysexposed-nokeys"));
    }

    private static boolean isHardKeyboard(String qualifiers) {
        // The qualifiers must be set before Device.start, so that the activity and Device's
        // hard-keyboard setting are built from them.
        RuntimeEnvironment.setQualifiers(qualifiers);
        Device.start(null);
        return Util.IsHardKeyboard();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so back-to-back calls check opens in
     * order; when nothing was started it returns null and the next line throws
     * NullPointerException.
     */
    private static void assertOpened(Activity activity, String uri, int flags) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(uri, intent.getDataString());
        assertEquals(flags, intent.getFlags());
    }
}
