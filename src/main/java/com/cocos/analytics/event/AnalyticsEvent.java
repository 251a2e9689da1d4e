/*
 * An analytics event: its name and the time it was made, written as one JSON object.
 */
package com.cocos.analytics.event;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsEvent {
    private final String name;
    private final long time = System.currentTimeMillis();

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("event", name);
            json.put("time", time);
        } catch (JSONException ignored) {
            // The keys are literals and the time is finite, so put does not throw.
        }
        return json;
    }
}
