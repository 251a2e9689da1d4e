/*
 * Checks that the support bridge's login and FAQ calls carry this install's tourist id and the
 * network country, read back from the log lines the bridge's SDK calls leave.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpShiftBridgeTest {
    @Test
    public void loginAndFaqCarryTheTouristIdAndCountry() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The shadow sets the country to "de" before the bridge reads it.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("de");
        String touristId = AppActivity.getTouristID();
        // The second call reads the stored id, so both calls match.
        assertEquals(touristId, AppActivity.getTouristID());

        HelpShiftBridge.userLogin();
        assertEquals("login {user_id=" + touristId + "}", Logs.last("Helpshift"));

        HelpShiftBridge.showConversation();
        String shown = Logs.last("Helpshift");
        assertTrue(shown, shown.startsWith("showFAQs AppActivity app YOUR_HELPSHIFT_PLATFORM_ID user {user_id=" + touristId + "} language en config "));
        // Each field is checked with contains, so its place within the config text does not
        // matter.
        for (String field : new String[]{"game_name={type=Single line text, value=farm}",
                "user_id={type=Single line text, value=" + touristId + "}", "country_code={type=Single line text, value=de}"}) {
            assertTrue(field, shown.contains(field));
        }
    }
}
