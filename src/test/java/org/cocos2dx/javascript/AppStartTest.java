/*
 * Checks the wiring at start: Robolectric's application is the app's own class, and building the
 * activity hands it to every bridge and starts the agent with the application context.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cocos.analytics.CAAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startHandsTheActivityToEveryBridgeAndTheAgent() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyMultiDexApplication);
        // The application is created before the test runs, so its install line is already logged.
        assertTrue(Logs.last("Helpshift").startsWith("install MyMultiDexApplication YOUR_HELPSHIFT_PLATFORM_ID"));

        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertSame(activity, AppActivity.app);
        assertSame(activity, AdsBridge.app);
        assertSame(activity, AnalyticsBridge.activity);
        assertSame(activity, Notice.ctxt);
        assertTrue(CAAgent.isInited());
        // The agent keeps the application context, never the activity itself.
        assertSame(activity.getApplicationContext(), CAAgent.sharedInstance().getContext());
        assertEquals("initPaySDK org.cocos2dx.javascript", Logs.last("GooglePay"));
    }
}
