package com.heytap.msp.mobad.api.params;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the ad SDK's native ad: what the ad network serves, and where the app reports the
 * ad's impression and clicks.
 */
public interface INativeAdData {
    String getTitle();

    String getDesc();

    String getClickBnText();

    List<INativeAdFile> getImgFiles();

    List<INativeAdFile> getIconFiles();

    INativeAdFile getLogoFile();

    boolean isAdValid();

    void onAdShow(View view);

    void onAdClick(View view);
}
