/*
 * Checks Admob's consent handling under a US locale. A valid id makes Init post an update that
 * sets _consentStatus to PERSONALIZED and turns IsEU from true to false. Invalid ids, whether
 * empty or with the ca-app- prefix, fail the update, so the status stays null and IsEU stays true.
 */
package com.dramedex.aoslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dramedex.Device;
import com.google.ads.consent.ConsentStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class AdmobTest {
    @Before
    public void start() {
        // _consentStatus is static and reset here, so each test sees only its own update.
        Admob._consentStatus = null;
        Device.start(null);
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void updateOutsideTheEeaIsPersonalizedAndNotEu() {
        Admob.Init("pub-123");
        assertTrue(Admob.IsEU());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConsentStatus.PERSONALIZED, Admob._consentStatus);
        assertFalse(Admob.IsEU());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void badPublisherIdLeavesTheStatusAsItWas() {
        Admob.Init("");
        // Both calls fail, because neither id has the form pub- followed by digits.
        Admob.Init("ca-app-pub-123");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(Admob._consentStatus);
        assertTrue(Admob.IsEU());
    }
}
