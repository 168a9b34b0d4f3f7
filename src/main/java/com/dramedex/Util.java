/*
 * Reports a usable hardware keyboard: a 12-key or QWERTY keyboard counts unless the configuration
 * marks it hidden.
 */
package com.dramedex;

import android.content.res.Configuration;

import com.unity3d.player.UnityPlayer;

public class Util {
    public static boolean IsHardKeyboard() {
        Configuration conf = UnityPlayer.currentActivity.getResources().getConfiguration();
        return (conf.keyboard == Configuration.KEYBOARD_12KEY || conf.keyboard == Configuration.KEYBOARD_QWERTY) &&
                conf.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_YES;
    }
}
