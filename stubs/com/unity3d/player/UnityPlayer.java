// Stand-in for the Unity engine's com.unity3d.player.UnityPlayer: only the activity the plug-in
// calls through. The engine itself is not here.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
