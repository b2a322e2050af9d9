/*
 * Passes no data; the caller then reads the settings from thinklandSwitch.
 */
package com.pelrovio.gdjs.nearme.gamecenter;

/**
 * Called by thinklandSwitch.initSdk once the switch settings are loaded.
 */
public interface thinklandSwitchCallBack {
    void result();
}
