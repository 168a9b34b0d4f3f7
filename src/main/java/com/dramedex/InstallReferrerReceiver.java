/*
 * Fetches the Google Play install referrer string in the background and stores it in a public
 * static field for other code to read. Init skips all work below Android 6.0. Otherwise it builds
 * a client on Unity's current activity and starts a connection. The setup callback reads the
 * referrer only when the response is OK, then ends the connection. Exceptions and Errors at every
 * stage are logged and swallowed, so callers see only an unchanged field when something fails.
 */
package com.dramedex;

import android.os.Build;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.unity3d.player.UnityPlayer;

public class InstallReferrerReceiver {

    /**
     * Holds "" until the OK path assigns it, so readers cannot tell "not fetched yet" from
     * "failed".
     */
    public static String referrer = "";
    public static void Init() {

        // Devices older than Android 6.0 (M) return at once and leave referrer empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        try {

            final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(UnityPlayer.currentActivity).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {

                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        try {
                            ReferrerDetails details = referrerClient.getInstallReferrer();
                            referrer = details.getInstallReferrer();
                        } catch (Exception e) {
                            Log.e("InstallReferrer", e.getMessage(), e);
                        } catch (Error e) {
                            Log.e("InstallReferrer", e.getMessage(), e);
                        } finally {
                            // The finally block runs whether the fetch succeeded or threw. Its own
                            // try keeps a failing endConnection from escaping the callback.
                            try {
                                referrerClient.endConnection();
                            } catch (Exception e) {
                                Log.e("InstallReferrer", e.getMessage(), e);
                            } catch (Error e) {
                                Log.e("InstallReferrer", e.getMessage(), e);
                            }
                        }
                    }
                }

                // Disconnects are ignored and no reconnect is attempted, so a dropped connection
                // simply leaves referrer as it was.
                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });

        } catch (Exception e) {
            Log.e("InstallReferrer", e.getMessage(), e);
        } catch (Error e) {
            Log.e("InstallReferrer", e.getMessage(), e);
        }
    }
}
