/*
 * Static bridge through which script code reports analytics, forwarding to AnalyticsControl or
 * UAEventTools. Payloads arrive as JSON strings. Some are parsed into a JSONObject before they are
 * forwarded, and others are passed on raw. Parse errors are caught, so a malformed payload never
 * reaches the caller as an exception. The event methods differ mainly in which AnalyticsControl
 * sends they make and in what order.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.plugin.analytics.AnalyticsControl;
import com.plugin.analytics.UAEventTools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsBridge {

    public static Activity activity;

    public static void init(Activity app, String testAppId, String releaseAppId, String channelId) {
        activity = app;
    }

    public static void activityCompleted(int activityID) {
        UAEventTools.activityCompleted(activityID);
    }

    public static void endTimedEvent(String eventName) {

    }

    public static String getUserDistinctId() {
        return AnalyticsControl.getUserDistinctId();
    }

    public static String getUserId() {
        return AnalyticsControl.getUserId();
    }

    public static void levelCompleted(String level) {
        UAEventTools.levelCompleted(level);
    }

    public static void onBegin(String campaignId) {

    }
    public static void onChargeSuccess(String orderId) {

    }

    public static void onChargeRequest(String orderId, String productName, int totalPrice, String channelType, int buyCount, String currencyType) {

    }

    public static void onCompleted(String campaignId) {

    }

    public static void onDestroy() {

    }

    public static void onEvent(String eventId, String eventValue) {
        // The raw eventValue goes to sendThinkingDataEvent unparsed, so a malformed payload still
        // reaches that send before onFlurryEvent parses the same string.
        AnalyticsControl.sendThinkingDataEvent(eventId,eventValue);
        onFlurryEvent(eventId,eventValue);

    }

    public static void onFailed(String campaignId, String errorDesc) {

    }
    /**
     * Copies every top-level key of the payload into the map as a string and leaves out the timed
     * key only when its value is the string true; for {"level":"3","timed":"true"} the map ends
     * with just level. Parsing stops at the first JSON error.
     */
    public static void onFlurryEvent(String key, String result) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject json = new JSONObject(result);
            Iterator<String> iter = json.keys();
            while (iter.hasNext()) {
                String keys = iter.next();
                String value = json.getString(keys);
                if (keys.equals("timed") && value.equals("true")) { }
                else {
                    map.put(keys, value);
                }
            }

        } catch (JSONException e) {
        }
    }

    public static void onPause() {

    }

    public static void onPurchase(String itemID, int itemCount, int price) {

    }

    public static void onResume() {

    }

    public static void onReward(int rewardCount, String virtualName) {
    }

    public static void onStart() {

    }

    public static void onStop() {

    }

    public static void onUse(String virtualName, int useCount) {

    }
    public static void revived() {
        UAEventTools.revived();
    }

    public static void setAccount(String uid) {
        AnalyticsControl.setUserId(uid);
    }

    public static void setAccountName(String name) {

    }

    public static void setAccountType(int type) {
    }

    public static void setAge(int age) {
    }

    public static void taskCompleted(String taskID) {
        UAEventTools.taskCompleted(taskID);
    }

    public static void setGameServer(String name) {
    }

    public static void setGender(int gender) {
    }

    public static void setLevel(int level) {
    }

    public static void setOnceProperty(String key, String value) {
    }

    public static void setOnceProperties(String cmdJsonString) {
        try {
            JSONObject data = new JSONObject(cmdJsonString);
        } catch (JSONException e) {

        }
    }

    public static void setUserProperty(String key, String value) {
        try {
            JSONObject data = new JSONObject();
            // A null key makes put throw JSONException, which is caught, so nothing is sent;
            // otherwise the pair goes out as a one-entry property object.
            data.put(key, value);
            AnalyticsControl.setUserProperties(data);
        } catch (JSONException e) {

        }
    }

    public static void setUserProperties(String cmdJsonString) {
        try {
            JSONObject data = new JSONObject(cmdJsonString);
            // The parsed object is forwarded whole; if the string is not valid JSON, no properties
            // are sent.
            AnalyticsControl.setUserProperties(data);
        } catch (JSONException e) {
        }
    }

    public static void onStandardEvent(String eventName, String cmdJsonString) {
        Map<String, Object> dataMap = new TreeMap<String, Object>();
        try {
            JSONObject data = new JSONObject(cmdJsonString);

            Iterator<String> iter = data.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = data.get(key);
                dataMap.put(key, value);
            }
        } catch (JSONException e) {

        }
        // These sends follow the try block, so they run even when the payload fails to parse; each
        // gets a fresh empty Bundle, so only the event name is passed on.
        AnalyticsControl.sendAdjustEventWithName(eventName);
        AnalyticsControl.sendFirebaseEvent(eventName,new Bundle());
        AnalyticsControl.sendFacebookEvent(eventName,new Bundle());
    }

    public static void onFirebaseEvent(String eventName, String cmdJsonString) {
        // Two sends, each carrying only the event name; cmdJsonString is not read.
        AnalyticsControl.sendAdjustEventWithName(eventName);
        AnalyticsControl.sendFirebaseEvent(eventName,new Bundle());
    }

    public static void onOnlyFirebaseEvent(String eventName, String cmdJsonString) {
        // The same three sends as onStandardEvent in a different order, without parsing the
        // payload.
        AnalyticsControl.sendFirebaseEvent(eventName,new Bundle());
        AnalyticsControl.sendFacebookEvent(eventName,new Bundle());
        AnalyticsControl.sendAdjustEventWithName(eventName);

    }

    public static void logPurchaseEvent(float price, String currencyType, String productId) {
        AnalyticsControl.sendPurchaseEvent(price, currencyType, productId);
    }

    public static void onAppflyerThinkDataEvent(String eventName, String cmdJsonString) {
        // The JSON string is forwarded raw here, while the second send gets only the name.
        AnalyticsControl.sendThinkingDataEvent(eventName, cmdJsonString);

        AnalyticsControl.sendAdjustEventWithName(eventName);
    }
}
