/*
 * Static bridge that script code calls to drive the ad SDK through AdController and to forward ad
 * analytics through AnalyticsControl. init stores the activity in app, which start and showForm
 * dereference, so init must come first. useCNServer must run before start to change the config
 * that start builds. start installs reward-video callbacks, initializes AdController with them on
 * the UI thread, then requests the constant config. Results return to script as call strings
 * evaluated on the GL thread through AppActivity.app.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;
import android.widget.RelativeLayout;

import com.plugin.analytics.AnalyticsControl;
import com.plugin.sdk.AdController;
import com.plugin.sdk.RewardedVideoListener;
import com.plugin.sdk.SDKConfig;
import com.plugins.lib.base.OnCallBackListener;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AdsBridge {

    public static boolean s_isStart = false;

    /**
     * Shared config builder: useCNServer and setRewardVideoListener change it, and start passes
     * builder.build() to AdController.init.
     */
    private static SDKConfig.SDKConfigBuilder builder = new SDKConfig.SDKConfigBuilder();

    public static Activity app = null;

    public static boolean use_cn_server = false;

    /**
     * Set by showRewardVideo and showRewardVideoWithAdScene and read when a rewarded video
     * completes.
     */
    private static String rewardVideoValue = "";

    public static void init(final Activity activity, final RelativeLayout mainLayout, boolean isDebug) {
        app = activity;
    }

    public static void onLifeCycleEvent(int event) {
    }

    public static void start() {
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("TAG", "start: 开始");
                try {
                    // The flag is set before init runs, so it stays true even when
                    // AdController.init throws and the catch below logs the error.
                    s_isStart = true;
                    // The listener must be on the builder before build() copies it into the config.
                    setRewardVideoListener();

                    AdController.init(app, builder.build());

                    setConfigConstantListener();

                } catch (Exception e) {
                    Log.d("TAG", "start: Errow");
                    e.printStackTrace();
                }
            }
        });
        // Logged as soon as the runnable is posted, without waiting for the UI thread to run it.
        Log.d("TAG", "start: 结束");
    }

    public static void useCNServer() {
        // Records the choice for requestConstConfig and switches the shared builder to the test
        // server; only configs built after this call carry the switch.
        use_cn_server = true;
        builder.useTestServer();
    }

    public static void showInterstitialAD() {
        AdController.showInterstitial("defalut");
    }

    public static void showBottomADBannar(String adPlatform) {
        AdController.showBanner(adPlatform);
    }

    public static void hiddenBottomADBannar() {
        AdController.hideBanner();
    }

    public static void hiddenAllAds() {
    }

    public static void showNativeADBannar(String adPlatform) {
        AdController.showBanner(adPlatform);
    }

    public static void hiddenNativeADBannar() {
    }

    public static void showInGameAD(String adPlatform) {
        AdController.showInGameAds(adPlatform, "default");
    }

    public static boolean isNativeBannerReady() {
        return false;
    }

    public static boolean isInGameADready() {
        return AdController.isInGameAdsReady();
    }

    public static void hiddenInGameAD() {
        AdController.hideInGameAds();
    }

    public static void showRewardVideo(String adScene) {
        // Kept so that rewardVideoCompleted can hand the same value back to the script.
        rewardVideoValue = adScene;
        AdController.showRewardVideo(adScene);
    }

    public static void sendAdSenseShow(String param) {
        AnalyticsControl.sendAdSenseShow(param);
    }

    public static void sendAdSenseButtonShow(String param1, String param2) {
        AnalyticsControl.sendAdSenseButtonShow(param1, param2);
    }

    public static void sendAdSenseButtonClick(String param1, String param2) {
        AnalyticsControl.sendAdSenseButtonClick(param1, param2);
    }

    public static void sendAdSenseShowAd(String param1, String param2) {
        AnalyticsControl.sendAdSenseShowAd(param1, param2);
    }

    public static void sendAdSenseRewarded(String param1, String param2) {
        AnalyticsControl.sendAdSenseRewarded(param1, param2);
    }


    public static String getConfigConstant() {
        return null;
    }

    public static boolean isInterstitialReady() {
        return AdController.isInterstitialReady();
    }

    public static boolean isBannerReady() {
        return AdController.isBannerReady();
    }

    public static boolean isRewardVideoReady() {
        return AdController.isRewardVideoReady();
    }

    public static void setConfigConstantListener() {
        // The callback may arrive on any thread, so it moves to the GL thread before evaluating
        // script; toScriptLiteral turns the config text into a literal that fits inside the call.
        AnalyticsControl.requestConstConfig(use_cn_server, null, new OnCallBackListener() {
            @Override
            public void onCallBack(final String config) {
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.setConfigConstant(%s)", toScriptLiteral(config)));
                    }
                });
            }
        });
    }

    /**
     * Parses the text with JSONTokener: a JSON string is re-quoted, objects, arrays, numbers and
     * booleans are written back in JSON form, and text that does not parse is quoted whole. For
     * example [1,2] passes through as [1,2], the bare word abc becomes "abc", and null becomes the
     * literal null.
     */
    private static String toScriptLiteral(String text) {
        if (text == null) {
            return "null";
        }
        try {
            Object value = new JSONTokener(text).nextValue();
            if (value instanceof String) {
                return JSONObject.quote((String) value);
            }
            return String.valueOf(value);
        } catch (JSONException e) {
            return JSONObject.quote(text);
        }
    }

    public static void setRewardVideoListener() {
        // Registers on the shared builder: the ready event is ignored, while completion and
        // failure each post one script call to the GL thread.
        builder.setRewardedAdListener(new RewardedVideoListener() {
            @Override
            public void rewardVideoReady() {

            }

            @Override
            public void rewardVideoCompleted() {
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.onRewardVideoCallback(%s)", toScriptLiteral(rewardVideoValue)));
                    }
                });
            }

            @Override
            public void rewardVideoFailed() {
                AppActivity.app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("cc.talefun.SDKManager.onRewardVideoFailedCallback()", rewardVideoValue));
                    }
                });
            }
        });
    }


    public static boolean isOpenAdReady() {
        return AdController.isOpenAdsReady();
    }

    public static void showOpenAd() {
        AdController.showOpenAds("defalut");
    }

    public static void showRewardVideoWithAdScene(String adScene) {
        rewardVideoValue = adScene;
        AdController.showRewardVideo(adScene);
    }

    public static void showInterstitialADWithAdScene(String adScene) {
        AdController.showInterstitial(adScene);
    }


    public static void showOpenAdWithAdScene(String admaylogicScene) {
        AdController.showOpenAds(admaylogicScene);
    }

    public static void setPersonalizedAds() {
        AdController.setPersonalizedAds(true);
    }

    public static boolean getIsShowForm() {
        return AdController.isShowForm();
    }

    public static void showForm() {
        // The form is shown from the UI thread, so this method returns before the form appears.
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                System.out.println("cmp============调用端showForm");
                AdController.showForm();
            }
        });
    }

    /**
     * Lifecycle event codes, numbered from 1 for start through 5 for destroy.
     */
    public static int EVENT_TYPE_START = 1;
    public static int EVENT_TYPE_STOP = 2;
    public static int EVENT_TYPE_RESUME = 3;
    public static int EVENT_TYPE_PAUSE = 4;
    public static int EVENT_TYPE_DESTROY = 5;

}
