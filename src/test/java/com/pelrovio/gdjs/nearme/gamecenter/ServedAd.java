/*
 * Fixed values back every getter. The one image built from imageUrl serves as image, icon and
 * logo, and isAdValid always answers true. The two report methods only log under TAG, and the
 * tests read those lines back to check the order of impressions and clicks.
 */
package com.pelrovio.gdjs.nearme.gamecenter;

import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;

import java.util.List;

/** A native ad that the tests and the start hand the stand-in ad network; it logs its reports. */
class ServedAd implements INativeAdData {
    static final String TAG = "ServedAd";
    private final String title;
    private final String desc;
    private final String button;
    private final INativeAdFile image;

    ServedAd(String title, String desc, String button, String imageUrl) {
        this.title = title;
        this.desc = desc;
        this.button = button;
        // INativeAdFile's only method is getUrl, so this lambda makes imageUrl the URL of the
        // image.
        this.image = () -> imageUrl;
    }

    @Override public String getTitle() { return title; }
    @Override public String getDesc() { return desc; }
    @Override public String getClickBnText() { return button; }
    /**
     * Each call returns a one-element immutable list holding the same image.
     */
    @Override public List<INativeAdFile> getImgFiles() { return List.of(image); }
    @Override public List<INativeAdFile> getIconFiles() { return List.of(image); }
    @Override public INativeAdFile getLogoFile() { return image; }
    @Override public boolean isAdValid() { return true; }
    @Override public void onAdShow(View view) { Log.i(TAG, "impression " + title); }
    @Override public void onAdClick(View view) { Log.i(TAG, "click " + title); }
}
