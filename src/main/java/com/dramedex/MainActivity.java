/*
 * Activity results reach Auth only through this override, after the superclass has handled them;
 * without it a finished sign-in screen would never call any proxy back.
 */
package com.dramedex;

import android.content.Intent;

import com.dramedex.google.Auth;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity. It hands activity results to Auth, which waits for the sign-in screen's.
 */
public class MainActivity extends UnityPlayerActivity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Auth.onActivityResult(requestCode, resultCode, data);
    }
}
