/*
 * Loading fetches posId's ads and later delivers them, or a no-fill error, on the main looper.
 */
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;

/**
 * Stand-in for the ad SDK's native ad: each load is answered by AdNetwork.
 */
public class NativeAd {
    private final String posId;
    private final INativeAdListener listener;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        final List<INativeAdData> ads = AdNetwork.request("native", posId);
        AdNetwork.answer(new Runnable() {
            @Override
            public void run() {
                if (ads == null) {
                    listener.onAdFailed(new NativeAdError(AdNetwork.NO_FILL, "no fill"));
                } else {
                    listener.onAdSuccess(ads);
                }
            }
        });
    }
}
