/*
 * Stand-in for the analytics SDK's preferences helper (the SDK is not served to this build): a
 * wrapper of the SharedPreferences file with the given name.
 */
package com.plugins.lib.base;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private final SharedPreferences preferences;

    public SharedPreferencesUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
