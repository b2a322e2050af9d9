package com.heytap.msp.mobad.api.params;

/**
 * Stand-in for the ad SDK's native ad image.
 */
public interface INativeAdFile {
    String getUrl();
}
