/*
 * Stand-in for the analytics SDK (analytics services are not rebuilt here). Each send logs its
 * name and payload under the tag "AnalyticsControl". requestConstConfig stands in for the remote
 * config server: it answers with the text of stubs/ad_config.json, which a run may change.
 */
package com.plugin.analytics;

import android.os.Bundle;
import android.util.Log;

import com.plugins.lib.base.OnCallBackListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.UUID;

public class AnalyticsControl {
    private static final String TAG = "AnalyticsControl";
    private static String userId;
    private static String distinctId;
    private static final JSONObject userProperties = new JSONObject();

    public static void requestConstConfig(boolean useCnServer, String[] keys, OnCallBackListener listener) {
        Log.i(TAG, "requestConstConfig from the " + (useCnServer ? "CN" : "global") + " server");
        try {
            listener.onCallBack(new String(Files.readAllBytes(Paths.get("stubs", "ad_config.json")), StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "requestConstConfig failed: " + e);
        }
    }

    public static void sendAdSenseShow(String param) {
        Log.i(TAG, "sendAdSenseShow " + param);
    }

    public static void sendAdSenseButtonShow(String param1, String param2) {
        Log.i(TAG, "sendAdSenseButtonShow " + param1 + " " + param2);
    }

    public static void sendAdSenseButtonClick(String param1, String param2) {
        Log.i(TAG, "sendAdSenseButtonClick " + param1 + " " + param2);
    }

    public static void sendAdSenseShowAd(String param1, String param2) {
        Log.i(TAG, "sendAdSenseShowAd " + param1 + " " + param2);
    }

    public static void sendAdSenseRewarded(String param1, String param2) {
        Log.i(TAG, "sendAdSenseRewarded " + param1 + " " + param2);
    }

    public static void sendThinkingDataEvent(String eventName, String json) {
        Log.i(TAG, "sendThinkingDataEvent " + eventName + " " + json);
    }

    public static void sendAdjustEventWithName(String eventName) {
        Log.i(TAG, "sendAdjustEventWithName " + eventName);
    }

    public static void sendFirebaseEvent(String eventName, Bundle bundle) {
        Log.i(TAG, "sendFirebaseEvent " + eventName + " " + bundle);
    }

    public static void sendFacebookEvent(String eventName, Bundle bundle) {
        Log.i(TAG, "sendFacebookEvent " + eventName + " " + bundle);
    }

    public static void sendPurchaseEvent(float price, String currencyType, String productId) {
        Log.i(TAG, "sendPurchaseEvent " + price + " " + currencyType + " " + productId);
    }

    public static void setUserId(String id) {
        userId = id;
        Log.i(TAG, "setUserId " + id);
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * Made on the first call and the same from then on.
     */
    public static synchronized String getUserDistinctId() {
        if (distinctId == null) {
            distinctId = UUID.randomUUID().toString();
        }
        return distinctId;
    }

    public static void setUserProperties(JSONObject properties) throws JSONException {
        Log.i(TAG, "setUserProperties " + properties);
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            userProperties.put(key, properties.get(key));
        }
    }
}
