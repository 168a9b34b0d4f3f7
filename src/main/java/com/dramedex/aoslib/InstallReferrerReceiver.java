/*
 * Fetches the Play install referrer once and keeps it in the static referrer field; Common.Init
 * calls it on the UI thread. Init returns at once on devices below Android 6.0. Otherwise it
 * connects a client built on Unity's current activity. On an OK setup response it reads the
 * referrer and always ends the connection afterwards. Every Exception or Error is logged and
 * swallowed.
 */
package com.dramedex.aoslib;

import android.os.Build;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.unity3d.player.UnityPlayer;

public class InstallReferrerReceiver {

    /**
     * Empty until a successful fetch. It is not volatile, so a thread reading it may see the
     * update late.
     */
    public static String referrer = "";
    public static void Init() {

        // Below API 23 no client is created and referrer stays "".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        try {

            final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(UnityPlayer.currentActivity).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {

                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    // Non-OK response codes are neither logged nor retried, and the connection is
                    // left as it is.
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        try {
                            ReferrerDetails details = referrerClient.getInstallReferrer();
                            referrer = details.getInstallReferrer();
                        } catch (Exception e) {
                            Log.e("InstallReferrer", e.getMessage(), e);
                        } catch (Error e) {
                            Log.e("InstallReferrer", e.getMessage(), e);
                        } finally {
                            // Ending the connection sits in its own try so that a failure here
                            // cannot mask or rethrow out of the callback.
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

                // A service disconnect is ignored and does not trigger a retry.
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
