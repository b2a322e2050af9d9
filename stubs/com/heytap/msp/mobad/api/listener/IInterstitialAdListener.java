package com.heytap.msp.mobad.api.listener;

/**
 * Stand-in for the ad SDK's interstitial ad listener.
 */
public interface IInterstitialAdListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(int code, String msg);

    void onAdClick();

    void onAdFailed(String error);

    void onAdClose();
}
