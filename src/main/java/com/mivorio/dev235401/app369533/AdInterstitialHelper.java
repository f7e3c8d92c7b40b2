/*
 * Adapts the ad network's InterstitialAd to InterstitialHelperBase. The constructor registers
 * itself as listener and starts the first load. The base class drives showing through canShowFor,
 * isLoaded, isShowing and tryShow, and the network's dismiss and fail callbacks go to
 * onAdDismissed and onAdFailed. AdLoader sets host before each show, and resetState starts the
 * next load once an ad is gone.
 */
package com.mivorio.dev235401.app369533;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import adnetwork.InterstitialAd;

/**
 * The interstitial of the ad network, shown through InterstitialHelperBase.
 */
final class AdInterstitialHelper extends InterstitialHelperBase implements InterstitialAd.Listener {
    private final InterstitialAd interstitialAd;
    /**
     * The CallbackMode value, returned unchanged by getState.
     */
    private final int mode;
    /**
     * The screen the next show covers, set by AdLoader.
     */
    Activity host;

    AdInterstitialHelper(Context context, String adUnitId, int mode) {
        this.mode = mode;
        interstitialAd = new InterstitialAd(adUnitId);
        interstitialAd.setListener(this);
        interstitialAd.load();

        // Registers the audio receiver only while audioReceiver is unset.
        if (audioReceiver == null) {
            appContext = context.getApplicationContext();
            localBroadcastManager = LocalBroadcastManager.getInstance(appContext);
            audioReceiver = new AudioServiceReceiver();
            localBroadcastManager.registerReceiver(audioReceiver, new IntentFilter(""));
        }
    }

    @Override
    protected boolean canShowFor(Activity activity) {
        return canShow && !activity.isFinishing() && isLoaded() && !isShowing();
    }

    @Override
    protected boolean isLoaded() {
        return interstitialAd.isLoaded();
    }

    @Override
    protected int getState() {
        return mode;
    }

    @Override
    protected boolean isShowing() {
        return interstitialAd.isShowing();
    }

    @Override
    protected boolean tryShow() {
        // False without a host, else whatever the network's show reports.
        return host != null && interstitialAd.show(host);
    }

    /**
     * Loads the next ad once the shown one is finished.
     */
    @Override
    protected void resetState() {
        if (!isLoaded() && !isShowing())
            interstitialAd.load();
    }

    @Override
    public void onDismissed() {
        onAdDismissed();
    }

    @Override
    public void onFailed() {
        onAdFailed();
    }
}
