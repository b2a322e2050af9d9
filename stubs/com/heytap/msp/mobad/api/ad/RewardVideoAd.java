/*
 * The ready flag stays false until the posted load answer runs; showAd clears it and calls only
 * onReward, with no play callbacks.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

/**
 * Stand-in for the ad SDK's reward video: each load is answered by AdNetwork; showAd plays the
 * ready video at once, to the end, and rewards it.
 */
public class RewardVideoAd {
    private final String posId;
    private final IRewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        final boolean filled = AdNetwork.request("reward video", posId) != null;
        AdNetwork.answer(new Runnable() {
            @Override
            public void run() {
                ready = filled;
                if (filled) {
                    listener.onAdSuccess();
                } else {
                    listener.onAdFailed(AdNetwork.NO_FILL, "no fill");
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        Log.i(AdNetwork.TAG, "play reward video \"" + posId + "\"");
        AdNetwork.answer(new Runnable() {
            @Override
            public void run() {
                listener.onReward();
            }
        });
    }
}
