/*
 * Sends the agent's info, warning and error lines to the Android log, all under one tag.
 */
package com.cocos.analytics.util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "CAAgent";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void logException(Throwable throwable) {
        // String.valueOf turns a missing message into the text "null".
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }
}
