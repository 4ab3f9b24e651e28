// Stand-in for the Unity engine: each message to a GameObject is logged on one line.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // This stub only logs the call; Unity delivers the message to the method of that name on
        // the named GameObject.
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
