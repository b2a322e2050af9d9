/*
 * Callbacks for a reward video's load, playback and reward.
 */
package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the ad SDK's reward video listener.
 */
public interface IRewardVideoAdListener {
    void onLandingPageOpen();

    void onLandingPageClose();

    void onAdFailed(int code, String msg);

    void onAdFailed(String msg);

    void onAdSuccess();

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayClose(long time);

    void onVideoPlayError(String msg);

    void onAdClick(long time);

    void onReward(Object... objects);
}
