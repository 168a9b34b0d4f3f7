/*
 * Checks that both InstallReferrerReceiver classes fill their static referrer from the install
 * referrer service, and that both stay empty when no Play Store is installed. The service answers
 * asynchronously, so every assertion comes after the main looper is idled.
 */
package com.dramedex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dramedex.aoslib.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {
    @Before
    public void clearReferrers() {
        // The fields are static, so without this reset a value from an earlier test could remain,
        // and the no-store test would pass or fail on it.
        InstallReferrerReceiver.referrer = "";
        com.dramedex.aoslib.InstallReferrerReceiver.referrer = "";
    }

    @Test
    public void eachEntryPointReadsTheReferrerFromThePlayStore() {
        Device.start("utm_source=ads");
        InstallReferrerReceiver.Init();
        Common.Init();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=ads", InstallReferrerReceiver.referrer);
        assertEquals("utm_source=ads", com.dramedex.aoslib.InstallReferrerReceiver.referrer);

        // Cleared again so that the aoslib Init on its own has to fill it back in.
        com.dramedex.aoslib.InstallReferrerReceiver.referrer = "";
        com.dramedex.aoslib.InstallReferrerReceiver.Init();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm_source=ads", com.dramedex.aoslib.InstallReferrerReceiver.referrer);
    }

    @Test
    public void referrerStaysEmptyWithoutThePlayStore() {
        Device.start(null);
        InstallReferrerReceiver.Init();
        Common.Init();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", InstallReferrerReceiver.referrer);
        assertEquals("", com.dramedex.aoslib.InstallReferrerReceiver.referrer);
    }
}
