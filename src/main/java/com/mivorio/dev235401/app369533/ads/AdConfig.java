package com.mivorio.dev235401.app369533.ads;

import com.mivorio.dev235401.app369533.CallbackMode;

/**
 * The ad units the app shows, with the ad network's id of each.
 */
public enum AdConfig {
    /**
     * The banner under a page's content.
     */
    CONTENT("content-banner"),
    /**
     * The full-screen ad shown on a change of screen.
     */
    INTERSTITIAL("screen-change-interstitial");

    /**
     * When the interstitial runs the screen change it was shown for.
     */
    public static int interstitialCallbackMode = CallbackMode.ON_DISMISS;

    public final String adUnitId;

    AdConfig(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
