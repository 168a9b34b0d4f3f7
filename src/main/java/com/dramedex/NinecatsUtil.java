package com.dramedex;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class NinecatsUtil {
    /**
     * Returns true only when startActivity returns normally. Any exception, such as no app
     * handling the URI, is logged at debug level and turned into false so callers can fall back.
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
                // The result is ignored, so if the browser fallback also fails, only the log
                // records it.
                StartActivity(intent);
            }
        });
    }

    public static void OpenStoreReview(final String packageId) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse("market://details?id=" + packageId);

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY drops the store screen from history once the user leaves it, and
                // MULTIPLE_TASK with CLEAR_WHEN_TASK_RESET keeps it apart from the game's task.
                // The older-API branch also adds NEW_DOCUMENT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.setFlags(
                            Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                }
                else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                }
                if (StartActivity(intent)){
                    return;
                }

                Log.d("NinecatsUtil", "failed to open store");

                uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageId);
                // This fallback intent is built fresh and has none of the flags set above.
                intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                StartActivity(intent);
            }
        });
    }
}
