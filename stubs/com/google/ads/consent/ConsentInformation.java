// Stand-in for the consent library's com.google.ads.consent.ConsentInformation. The ad service is
// not asked: the request's location is the country of the device's locale, and nobody has
// consented yet, so a request from the EEA answers UNKNOWN and any other PERSONALIZED.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

public class ConsentInformation {
    // The EU's 27 members, Iceland, Liechtenstein and Norway.
    private static final List<String> EEA = Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");

    private static ConsentInformation instance;

    private final Context context;
    /**
     * The update result lives only in these fields and is lost with the instance, whereas the
     * library saves its consent data in the app's shared preferences.
     */
    private boolean updated;
    private boolean inEea;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    /** One instance per application. */
    public static synchronized ConsentInformation getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new ConsentInformation(application);
        }
        return instance;
    }

    /** Answers later on the main thread, as the library does after its network call. */
    public void requestConsentInfoUpdate(final String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String publisherId : publisherIds) {
                    if (publisherId == null || !publisherId.matches("pub-\\d+")) {
                        listener.onFailedToUpdateConsentInfo("Invalid publisher id: " + publisherId);
                        return;
                    }
                }
                String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
                inEea = EEA.contains(country);
                updated = true;
                listener.onConsentInfoUpdated(inEea ? ConsentStatus.UNKNOWN : ConsentStatus.PERSONALIZED);
            }
        });
    }

    /** True until an update has succeeded, then whether its location is in the EEA. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return !updated || inEea;
    }
}
