package com.mivorio.dev235401.app369533;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.mivorio.dev235401.app369533.ads.AdConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import adnetwork.AdNetwork;
import adnetwork.BannerView;

/**
 * Starts the ad network once, puts banners into the screens' ad layouts, and keeps an
 * interstitial ready for screen changes. A screen that asks for a banner before the network is
 * ready gets onDelayedAdLoad when it is.
 */
final class AdLoader {
    private static boolean started;
    private static boolean ready;
    private static final List<WeakReference<MivorioActivity>> waiting = new ArrayList<>();
    static AdInterstitialHelper interstitial;

    private AdLoader() {
    }

    static void init(Context context) {
        if (started)
            return;
        started = true;
        final Context appContext = context.getApplicationContext();
        AdNetwork.initialize(appContext, new Runnable() {
            @Override
            public void run() {
                ready = true;
                interstitial = new AdInterstitialHelper(appContext, AdConfig.INTERSTITIAL.adUnitId, AdConfig.interstitialCallbackMode);
                List<WeakReference<MivorioActivity>> screens = new ArrayList<>(waiting);
                waiting.clear();
                for (WeakReference<MivorioActivity> ref : screens) {
                    MivorioActivity activity = ref.get();
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                        activity.onDelayedAdLoad();
                }
            }
        });
    }

    /**
     * Replaces what the layout holds with a banner of the ad unit. No caller passes true as the
     * last argument, and nothing here reads it.
     */
    static void loadAd(MivorioActivity activity, LinearLayout layout, AdConfig config, boolean unused) {
        if (!ready) {
            waiting.add(new WeakReference<>(activity));
            return;
        }
        layout.removeAllViews();
        BannerView banner = new BannerView(activity, config.adUnitId);
        layout.addView(banner);
        banner.load();
    }

    /**
     * Runs the screen change behind the interstitial when one can be shown, else at once.
     */
    static void showInterstitial(Activity activity, Runnable screenChange) {
        if (interstitial == null || !interstitial.canShowFor(activity)) {
            screenChange.run();
            return;
        }
        interstitial.host = activity;
        interstitial.showInterstitial(screenChange);
    }

    static void notifyInterstitialFinished() {
        if (interstitial != null)
            interstitial.resetState();
    }
}
