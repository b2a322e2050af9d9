package com.heytap.msp.mobad.api.params;

/**
 * Stand-in for the ad SDK's reward video request parameters. The stand-in network answers at
 * once, so the fetch timeout has nothing to bound.
 */
public class RewardVideoAdParams {
    public static class Builder {
        public Builder setFetchTimeout(long fetchTimeout) {
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
