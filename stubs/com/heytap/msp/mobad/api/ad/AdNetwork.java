package com.heytap.msp.mobad.api.ad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.heytap.msp.mobad.api.params.INativeAdData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in ad network behind NativeAd, InterstitialAd and RewardVideoAd, as the real one is not to
 * be had here. A position is filled only with what serve has handed it; any other position gets
 * no fill. Answers come later on the main looper, never inside loadAd.
 */
public final class AdNetwork {
    static final String TAG = "AdNetwork";
    static final int NO_FILL = 1;
    private static Map<String, List<INativeAdData>> inventory = new HashMap<>();

    private AdNetwork() {
    }

    /**
     * Hands the network its whole inventory: for each position id, the native ads served on every
     * load (any list fills an interstitial or video position). It replaces what was handed before.
     */
    public static void serve(Map<String, List<INativeAdData>> ads) {
        inventory = new HashMap<>(ads);
    }

    /** The ads for a load of posId, or null for no fill. */
    static List<INativeAdData> request(String kind, String posId) {
        List<INativeAdData> ads = inventory.get(posId);
        Log.i(TAG, "load " + kind + " \"" + posId + "\": " + (ads == null ? "no fill" : ads.size() + " ads"));
        return ads;
    }

    static void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
