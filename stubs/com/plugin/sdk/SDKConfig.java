/*
 * Stand-in for the ad SDK's configuration (the SDK is not served to this build). build() copies
 * what the builder holds at that moment, so later changes to the builder don't reach it.
 */
package com.plugin.sdk;

public class SDKConfig {
    final boolean testServer;
    final RewardedVideoListener rewardedVideoListener;

    private SDKConfig(SDKConfigBuilder builder) {
        testServer = builder.testServer;
        rewardedVideoListener = builder.rewardedVideoListener;
    }

    public static class SDKConfigBuilder {
        private boolean testServer;
        private RewardedVideoListener rewardedVideoListener;

        public SDKConfigBuilder useTestServer() {
            testServer = true;
            return this;
        }

        public SDKConfigBuilder setRewardedAdListener(RewardedVideoListener listener) {
            rewardedVideoListener = listener;
            return this;
        }

        public SDKConfig build() {
            return new SDKConfig(this);
        }
    }
}
