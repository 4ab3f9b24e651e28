/*
 * Writes Android log entries under one tag, each prefixed with the calling class and method, and
 * only while showLog is true.
 */
package com.soldaren.sdk;

import android.util.Log;

public class MoleLog {

    public static final String TAG = "MoleSDK_Android";
    /**
     * MYSDKImpl sets this from the debug_mode setting; until then logging is on.
     */
    public static boolean showLog = true;

    protected static String buildMessage(String msg) {
        // Index 0 is buildMessage, 1 is the logging method that called it, and 2 is that method's
        // caller, so each public method here must call buildMessage directly for the prefix to be
        // right.
        StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];
        return caller.getClassName() + "." + caller.getMethodName() + "(): " + msg;
    }

    public static void i(String msg) {
        if (showLog)
            Log.i(TAG, buildMessage(msg));
    }

    public static void i(String msg, Throwable tr) {
        if (showLog)
            Log.i(TAG, buildMessage(msg), tr);
    }

    public static void d(String msg) {
        if (showLog)
            Log.d(TAG, buildMessage(msg));
    }

    public static void d(String msg, Throwable tr) {
        if (showLog)
            Log.d(TAG, buildMessage(msg), tr);
    }

    public static void e(String msg) {
        if (showLog)
            Log.e(TAG, buildMessage(msg));
    }

    public static void e(String msg, Throwable tr) {
        if (showLog)
            Log.e(TAG, buildMessage(msg), tr);
    }

    public static void v(String msg) {
        if (showLog)
            Log.v(TAG, buildMessage(msg));
    }

    public static void v(String msg, Throwable tr) {
        if (showLog)
            Log.v(TAG, buildMessage(msg), tr);
    }

    public static void w(String msg, Throwable tr) {
        if (showLog)
            Log.w(TAG, buildMessage(msg), tr);
    }

    public static void w(String msg) {
        if (showLog)
            Log.w(TAG, buildMessage(msg));
    }

    public static void w(Throwable tr) {
        if (showLog)
            Log.w(TAG, buildMessage(""), tr);
    }
}
