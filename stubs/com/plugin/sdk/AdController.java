/*
 * Stand-in for the ad SDK's controller (an ad service is not rebuilt here). It keeps the config
 * that init is given; every kind of ad is ready once init has run, and each show or hide is logged
 * under the tag "AdController". A rewarded video answers through the config's listener at once:
 * completed when a video is ready, failed when not. The consent form is to be shown until it has
 * been shown once.
 */
package com.plugin.sdk;

import android.app.Activity;
import android.util.Log;

public class AdController {
    private static final String TAG = "AdController";
    private static SDKConfig config;
    private static boolean loaded;
    private static boolean formShown;
    private static boolean personalizedAds;

    public static void init(Activity activity, SDKConfig sdkConfig) {
        config = sdkConfig;
        loaded = true;
        Log.i(TAG, "init testServer=" + sdkConfig.testServer + " rewardedListener=" + (sdkConfig.rewardedVideoListener != null));
    }

    public static boolean isInterstitialReady() {
        return loaded;
    }

    public static boolean isBannerReady() {
        return loaded;
    }

    public static boolean isRewardVideoReady() {
        return loaded;
    }

    public static boolean isInGameAdsReady() {
        return loaded;
    }

    public static boolean isOpenAdsReady() {
        return loaded;
    }

    public static void showInterstitial(String placement) {
        Log.i(TAG, "showInterstitial " + placement);
    }

    public static void showBanner(String placement) {
        Log.i(TAG, "showBanner " + placement);
    }

    public static void hideBanner() {
        Log.i(TAG, "hideBanner");
    }

    public static void showInGameAds(String placement, String scene) {
        Log.i(TAG, "showInGameAds " + placement + " " + scene);
    }

    public static void hideInGameAds() {
        Log.i(TAG, "hideInGameAds");
    }

    public static void showOpenAds(String placement) {
        Log.i(TAG, "showOpenAds " + placement);
    }

    public static void showRewardVideo(String placement) {
        Log.i(TAG, "showRewardVideo " + placement);
        RewardedVideoListener listener = config == null ? null : config.rewardedVideoListener;
        if (listener == null) {
            return;
        }
        if (loaded) {
            listener.rewardVideoCompleted();
        } else {
            listener.rewardVideoFailed();
        }
    }

    public static void setPersonalizedAds(boolean personalized) {
        personalizedAds = personalized;
        Log.i(TAG, "setPersonalizedAds " + personalizedAds);
    }

    public static boolean isShowForm() {
        return !formShown;
    }

    public static void showForm() {
        formShown = true;
        Log.i(TAG, "showForm");
    }
}
