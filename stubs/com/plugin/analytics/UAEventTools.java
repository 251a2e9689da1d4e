/*
 * Stand-in for the analytics SDK's milestone events (analytics services are not rebuilt here):
 * each logs its value under the tag "UAEventTools".
 */
package com.plugin.analytics;

import android.util.Log;

public class UAEventTools {
    private static final String TAG = "UAEventTools";

    public static void levelCompleted(String level) {
        Log.i(TAG, "levelCompleted " + level);
    }

    public static void taskCompleted(String taskId) {
        Log.i(TAG, "taskCompleted " + taskId);
    }

    public static void activityCompleted(int activityId) {
        Log.i(TAG, "activityCompleted " + activityId);
    }

    public static void revived() {
        Log.i(TAG, "revived");
    }
}
