/*
 * Checks the pay bridge's script callbacks and its calls into the pay SDK, logged under the
 * GooglePay and evalString tags. A static paid flag on the SDK decides whether a purchase
 * succeeds, so teardown clears it, since it outlives each test. Setup builds the activity first,
 * then sets the pay listener so purchase results reach the script.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.framework.pay.GooglePay;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GooglePayBridgeTest {
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        GooglePayBridge.setPayLisenter();
    }

    @After
    public void unpaid() {
        ReflectionHelpers.setStaticField(GooglePay.class, "paid", false);
    }

    @Test
    public void purchaseAnswersTheScript() throws Exception {
        GooglePayBridge.purchaseProductWithIndentifier("coins_100", "key");
        // With paid false the purchase fails, and the failure text reaches the script as a quoted
        // string.
        assertEquals("cc.talefun.SDKManager.payManager.payFailedCallback(\"purchase of coins_100 failed: billing is unavailable\")",
                Logs.last("evalString"));

        ReflectionHelpers.setStaticField(GooglePay.class, "paid", true);
        GooglePayBridge.purchaseProductWithIndentifier("coins_100", "key");
        String call = Logs.last("evalString");
        String prefix = "cc.talefun.SDKManager.payManager.paySuccessfulCallback(";
        assertTrue(call, call.startsWith(prefix + "{"));
        // Strips the prefix and the closing parenthesis to parse the purchase object passed as the
        // argument.
        JSONObject purchase = new JSONObject(call.substring(prefix.length(), call.length() - 1));
        assertEquals("coins_100", purchase.getString("productId"));
        assertTrue(purchase.has("purchaseToken") && purchase.has("purchaseTime"));
    }

    @Test
    public void localPricesListEveryProductUpToTheFirstBadOne() throws Exception {
        GooglePayBridge.getShopMoneyLocal("[{\"productId\":\"a\"},{\"productId\":\"b\"}]", "en");
        assertEquals("cc.talefun.SDKManager.payManager.loadProductsCallback([{\"productId\":\"a\"},{\"productId\":\"b\"}])",
                Logs.last("evalString"));
        // The stored list comes back as one quoted string with ", " between entries.
        assertEquals("\"[{\"productId\":\"a\"}, {\"productId\":\"b\"}]\"", GooglePayBridge.getMoneyLocalData());

        GooglePayBridge.getShopMoneyLocal("[{\"productId\":\"a\"},{\"price\":1},{\"productId\":\"c\"}]", "en");
        // An entry without productId ends the list, so the request covers only the one entry
        // before it.
        assertEquals("requestGoogleProducts 1 en", Logs.last("GooglePay"));

        int logged = Logs.of("GooglePay").size();
        // Text that is not a JSON array throws out of the bridge before any SDK call is logged.
        assertThrows(JSONException.class, () -> GooglePayBridge.getShopMoneyLocal("not a list", "en"));
        assertEquals(logged, Logs.of("GooglePay").size());
    }

    @Test
    public void shopConfigReachesTheScriptQuoted() throws Exception {
        GooglePayBridge.getSeverShopConfig();
        String config = new String(Files.readAllBytes(Paths.get("stubs", "shop_config.json")), "UTF-8");
        // The shop config reaches the script as a quoted JSON string, not as an object.
        assertEquals("cc.talefun.SDKManager.payManager.onSeverShopConfigCallback(" + JSONObject.quote(config) + ")", Logs.last("evalString"));
    }

    @Test
    public void consumeSubscriptionsOwnedProductsAndCnServer() {
        // The raw purchase text goes to consume even when it is not JSON.
        GooglePayBridge.setPayProcessComplete("not json", "");
        assertEquals("consumePurchase not json", Logs.last("GooglePay"));
        assertFalse(GooglePayBridge.isSupportSubs());
        GooglePayBridge.getOwnedProducts();
        assertEquals("queryOwnedProducts: none owned", Logs.last("GooglePay"));

        int logged = Logs.of("GooglePay").size();
        GooglePayBridge.initPaySdk(activity, true);
        // With the flag set, useCnServer is logged just before initPaySDK.
        assertEquals(Arrays.asList("useCnServer", "initPaySDK org.cocos2dx.javascript"), Logs.of("GooglePay").subList(logged, logged + 2));
    }
}
