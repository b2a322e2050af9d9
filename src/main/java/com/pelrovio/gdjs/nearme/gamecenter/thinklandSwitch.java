/*
 * One shared instance keeps the channel and the loaded Properties, and every getter reads both, so
 * each getter gives 0 or false until initSdk has run. initSdk stores the channel first, then loads
 * the file, then calls back on the same thread. A second initSdk loads into the same Properties,
 * overwriting the keys the file holds again.
 */
package com.pelrovio.gdjs.nearme.gamecenter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The ad switch settings of one channel: whether the switch is open, and how often and how many
 * interstitials may show. initSdk reads them from thinklandSwitch.properties on the class path,
 * whose keys are the channel, a dot and the setting. A setting that the channel lacks reads 0, or
 * closed.
 */
public class thinklandSwitch {
    private static final thinklandSwitch instance = new thinklandSwitch();
    private final Properties settings = new Properties();
    private String channel = "";

    public static thinklandSwitch getInstance() {
        return instance;
    }

    public void initSdk(String appId, String channel, thinklandSwitchCallBack callBack) {
        this.channel = channel;
        // try-with-resources closes the stream even when load fails. An IOException is rethrown
        // unchecked, and the callback is then never reached.
        try (InputStream in = thinklandSwitch.class.getResourceAsStream("/thinklandSwitch.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        callBack.result();
    }

    private int getInt(String name) {
        // The key is the channel, a dot and the name: channel "oppo" with "adMax" looks up
        // "oppo.adMax". A missing key gives "0", hence 0. A value that is not a decimal int makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(settings.getProperty(channel + "." + name, "0"));
    }

    public int getShowAdRate() {
        return getInt("showAdRate");
    }

    public int getShowAdInterval() {
        return getInt("showAdInterval");
    }

    public int getShowAdDelay() {
        return getInt("showAdDelay");
    }

    public int getAdMax() {
        return getInt("adMax");
    }

    public int getAdDelay() {
        return getInt("adDelay");
    }

    public boolean getIsOpen() {
        // This key has no "0" default: a missing key gives null, which parseBoolean turns to
        // false, and only "true" in any letter case gives true.
        return Boolean.parseBoolean(settings.getProperty(channel + ".isOpen"));
    }
}
