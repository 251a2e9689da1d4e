/*
 * Stand-in for the support SDK (a support service is not rebuilt here). It keeps what install,
 * login and setLanguage are given; showFAQs logs, under the tag "Helpshift", what a FAQ screen
 * would show.
 */
package com.helpshift;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.Map;

public class Helpshift {
    private static final String TAG = "Helpshift";
    private static String platformId;
    private static Map<String, String> user;
    private static String language;

    public static void install(Application application, String platformId, String domain, Map<String, Object> config)
            throws UnsupportedOSVersionException {
        Helpshift.platformId = platformId;
        Log.i(TAG, "install " + application.getClass().getSimpleName() + " " + platformId + " " + domain + " " + config);
    }

    public static void login(Map<String, String> userData) {
        user = userData;
        Log.i(TAG, "login " + userData);
    }

    public static void setLanguage(String languageCode) {
        language = languageCode;
    }

    public static void showFAQs(Activity activity, Map<String, Object> config) {
        Log.i(TAG, "showFAQs " + activity.getClass().getSimpleName() + " app " + platformId + " user " + user
                + " language " + language + " config " + config);
    }
}
