package com.dramedex.aoslib;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class Common {
    public static void Init() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This resolves to the InstallReferrerReceiver in this same package, not to the
                // com.dramedex class of that name.
                InstallReferrerReceiver.Init();
            }
        });
    }

    public static void OpenStore(final String packageId) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse("market://details?id=" + packageId);
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                if (StartActivity(intent)){
                    return;
                }

                uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageId);
                intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                StartActivity(intent);
            }
        });
    }

    /**
     * Gives false instead of throwing when the activity cannot be started; OpenStore uses this to
     * decide whether to fall back.
     */
    static boolean StartActivity(Intent intent) {
        try {
            UnityPlayer.currentActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.d("logalaxy", e.getMessage(), e);
        }
        return false;
    }
}
