/*
 * Stand-in for the ad SDK's rewarded-video callbacks (the SDK is not served to this build).
 */
package com.plugin.sdk;

public interface RewardedVideoListener {
    void rewardVideoReady();

    void rewardVideoCompleted();

    void rewardVideoFailed();
}
