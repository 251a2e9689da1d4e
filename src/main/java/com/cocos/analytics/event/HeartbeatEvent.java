/*
 * Sent while the app runs, so the collection server can tell it is alive: the event's time and
 * the app's package.
 */
package com.cocos.analytics.event;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class HeartbeatEvent extends AnalyticsEvent {
    private final String packageName;

    public HeartbeatEvent(Context context) {
        super("heartbeat");
        packageName = context.getPackageName();
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.put("package", packageName);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
