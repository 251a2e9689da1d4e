/*
 * Checks that the analytics bridge routes each script call to the expected sends, read back as log
 * lines under the AnalyticsControl and UAEventTools tags.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsBridgeTest {
    @Before
    public void start() {
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void eventsReachTheirSends() {
        // Each standard event gives the same three sends, with an empty bundle, whether or not its
        // parameters parse as JSON.
        AnalyticsBridge.onStandardEvent("e", "{\"level\":\"3\"}");
        AnalyticsBridge.onStandardEvent("f", "not json");
        // onEvent passes its parameter text through unchanged, even when it is not valid JSON.
        AnalyticsBridge.onEvent("g", "{bad");
        // This call sends the raw text first and then a name-only event.
        AnalyticsBridge.onAppflyerThinkDataEvent("h", "{\"a\":1}");
        AnalyticsBridge.logPurchaseEvent(0.99f, "USD", "coins_100");
        assertEquals(Arrays.asList(
                "sendAdjustEventWithName e", "sendFirebaseEvent e Bundle[{}]", "sendFacebookEvent e Bundle[{}]",
                "sendAdjustEventWithName f", "sendFirebaseEvent f Bundle[{}]", "sendFacebookEvent f Bundle[{}]",
                "sendThinkingDataEvent g {bad",
                "sendThinkingDataEvent h {\"a\":1}", "sendAdjustEventWithName h",
                "sendPurchaseEvent 0.99 USD coins_100"), Logs.of("AnalyticsControl"));
    }

    @Test
    public void milestonesReachTheirSends() {
        AnalyticsBridge.levelCompleted("3");
        AnalyticsBridge.taskCompleted("t1");
        AnalyticsBridge.activityCompleted(5);
        AnalyticsBridge.revived();
        assertEquals(Arrays.asList("levelCompleted 3", "taskCompleted t1", "activityCompleted 5", "revived"), Logs.of("UAEventTools"));
    }

    @Test
    public void userIdAndProperties() {
        AnalyticsBridge.setAccount("u1");
        assertEquals("u1", AnalyticsBridge.getUserId());
        // The distinct id is not empty and is the same on every call.
        String distinctId = AnalyticsBridge.getUserDistinctId();
        assertFalse(distinctId.isEmpty());
        assertEquals(distinctId, AnalyticsBridge.getUserDistinctId());

        AnalyticsBridge.setUserProperty("k", "v");
        assertEquals("setUserProperties {\"k\":\"v\"}", Logs.last("AnalyticsControl"));
        // Malformed properties log nothing, so the last line stays the one from setUserProperty
        // and the tag holds two lines.
        AnalyticsBridge.setUserProperties("{malformed");
        assertEquals("setUserProperties {\"k\":\"v\"}", Logs.last("AnalyticsControl"));
        assertEquals(2, Logs.of("AnalyticsControl").size());
    }
}
