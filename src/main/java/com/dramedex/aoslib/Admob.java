/*
 * Asks the consent SDK to refresh the user's ad-consent status for one publisher id and caches the
 * result in a static field. IsEU queries the same singleton for whether the request location is in
 * the EEA or unknown. The refresh is asynchronous, so read _consentStatus only after the callback
 * has run.
 */
package com.dramedex.aoslib;

import android.util.Log;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.unity3d.player.UnityPlayer;

public class Admob {
    public static void Init(String publisherId) {
        try {
            ConsentInformation consentInformation = ConsentInformation.getInstance(UnityPlayer.currentActivity);
            String[] publisherIds = {publisherId};
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    _consentStatus = consentStatus;
                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription) {
                    Log.e("Admob", errorDescription);
                }
            });
        } catch (Exception e) {
            Log.e("Admob", e.getMessage(), e);
        }
    }

    public static boolean IsEU() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(UnityPlayer.currentActivity);
        return consentInformation.isRequestLocationInEeaOrUnknown();
    }

    /**
     * Stays null until onConsentInfoUpdated runs; a failed update only logs, so the field can
     * remain null indefinitely.
     */
    public static ConsentStatus _consentStatus;
}
