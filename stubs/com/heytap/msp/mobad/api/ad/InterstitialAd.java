/*
 * Loading checks posId's fill, then answers onAdReady or onAdFailed on the main looper; showAd
 * just logs and reports onAdShow.
 */
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

/**
 * Stand-in for the ad SDK's interstitial ad: each load is answered by AdNetwork, and showAd
 * reports the ad as shown.
 */
public class InterstitialAd {
    private final String posId;
    private IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId) {
        this.posId = posId;
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean filled = AdNetwork.request("interstitial", posId) != null;
        AdNetwork.answer(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    listener.onAdReady();
                } else {
                    listener.onAdFailed(AdNetwork.NO_FILL, "no fill");
                }
            }
        });
    }

    public void showAd() {
        Log.i(AdNetwork.TAG, "show interstitial \"" + posId + "\"");
        AdNetwork.answer(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
    }
}
