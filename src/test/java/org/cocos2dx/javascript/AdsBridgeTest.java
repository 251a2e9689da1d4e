/*
 * Drives the ad bridge's static entry points as the game script would and checks two outputs: the
 * calls logged under the AdController and AnalyticsControl tags, and the script strings logged
 * under evalString. Setup resets static state before building the activity, because onCreate calls
 * AdsBridge.init, which reads that state.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.plugin.sdk.AdController;
import com.plugin.sdk.SDKConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdsBridgeTest {
    @Before
    public void start() {
        // The bridge and the ad SDK keep static state, which outlives each test's app.
        ReflectionHelpers.setStaticField(AdsBridge.class, "builder", new SDKConfig.SDKConfigBuilder());
        // Starts each test on the default server; a test calls useCNServer to switch.
        AdsBridge.use_cn_server = false;
        // No ad counts as loaded until start runs.
        ReflectionHelpers.setStaticField(AdController.class, "loaded", false);
        // The consent form counts as not yet shown, which consentFormIsShownOnce relies on.
        ReflectionHelpers.setStaticField(AdController.class, "formShown", false);
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    @Test
    public void startInitsTheSdkAndHandsTheRemoteConfigToTheScript() throws Exception {
        AdsBridge.start();
        // testServer follows use_cn_server, false here and true after useCNServer.
        assertEquals("init testServer=false rewardedListener=true", Logs.last("AdController"));

        AdsBridge.useCNServer();
        AdsBridge.start();
        assertEquals("init testServer=true rewardedListener=true", Logs.last("AdController"));
        assertEquals("requestConstConfig from the CN server", Logs.last("AnalyticsControl"));
        // The expected config is the stub file, read from the working directory. JSONObject
        // rewrites it in compact form, matching what the bridge hands the script.
        String config = new String(Files.readAllBytes(Paths.get("stubs", "ad_config.json")), "UTF-8");
        assertEquals("cc.talefun.SDKManager.setConfigConstant(" + new JSONObject(config) + ")", Logs.last("evalString"));
    }

    @Test
    public void rewardedVideoAnswersTheScriptWithItsOwnValue() {
        AdsBridge.start();
        AdsBridge.showRewardVideo("7");
        // A numeric value reaches the script unquoted, while "shop" below is quoted.
        assertEquals("cc.talefun.SDKManager.onRewardVideoCallback(7)", Logs.last("evalString"));
        AdsBridge.showRewardVideoWithAdScene("shop");
        assertEquals("showRewardVideo shop", Logs.last("AdController"));
        assertEquals("cc.talefun.SDKManager.onRewardVideoCallback(\"shop\")", Logs.last("evalString"));

        // Clearing loaded makes the video unavailable, so the script gets the failure callback.
        ReflectionHelpers.setStaticField(AdController.class, "loaded", false);
        AdsBridge.showRewardVideo("7");
        assertEquals("cc.talefun.SDKManager.onRewardVideoFailedCallback()", Logs.last("evalString"));
    }

    @Test
    public void otherAdsAreReadyAfterStartAndShowTheirPlacement() {
        // None of the four placements is ready before start.
        assertFalse(AdsBridge.isInterstitialReady() || AdsBridge.isBannerReady() || AdsBridge.isInGameADready() || AdsBridge.isOpenAdReady());
        AdsBridge.start();
        assertTrue(AdsBridge.isInterstitialReady() && AdsBridge.isBannerReady() && AdsBridge.isInGameADready() && AdsBridge.isOpenAdReady());

        AdsBridge.showInterstitialADWithAdScene("shop");
        AdsBridge.showBottomADBannar("bottom");
        AdsBridge.showInGameAD("farm");
        AdsBridge.showOpenAd();
        // subList(1, 5) skips the init line that start logged first.
        assertEquals(Arrays.asList("showInterstitial shop", "showBanner bottom", "showInGameAds farm default", "showOpenAds defalut"),
                Logs.of("AdController").subList(1, 5));
    }

    @Test
    public void consentFormIsShownOnce() {
        // The form is offered once; after showForm the bridge reports it as shown.
        assertTrue(AdsBridge.getIsShowForm());
        AdsBridge.showForm();
        assertEquals("showForm", Logs.last("AdController"));
        assertFalse(AdsBridge.getIsShowForm());
    }

    @Test
    public void adSenseEventsReachTheAnalyticsSdk() {
        AdsBridge.sendAdSenseShow("home");
        AdsBridge.sendAdSenseButtonShow("shop", "1");
        AdsBridge.sendAdSenseButtonClick("shop", "2");
        AdsBridge.sendAdSenseShowAd("shop", "3");
        AdsBridge.sendAdSenseRewarded("shop", "4");
        assertEquals(Arrays.asList("sendAdSenseShow home", "sendAdSenseButtonShow shop 1", "sendAdSenseButtonClick shop 2",
                "sendAdSenseShowAd shop 3", "sendAdSenseRewarded shop 4"), Logs.of("AnalyticsControl"));
    }

    @Test
    public void scriptLiterals() {
        // toScriptLiteral keeps valid JSON as JSON in compact form, quotes any other text and
        // turns null into the literal null.
        assertEquals("\"a b\"", literal("\"a b\""));
        assertEquals("{\"coins\":5}", literal("{\"coins\": 5}"));
        assertEquals("\"shop\"", literal("shop"));
        assertEquals("null", literal(null));
    }

    private static String literal(String text) {
        // The method is private, so it is called through reflection.
        return ReflectionHelpers.callStaticMethod(AdsBridge.class, "toScriptLiteral", ClassParameter.from(String.class, text));
    }
}
