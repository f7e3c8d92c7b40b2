/*
 * Stand-in for the ad network's SDK, which is a service and is not rebuilt here: it starts at once
 * and serves placeholder ads (BannerView, InterstitialAd) with no network traffic.
 */
package adnetwork;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AdNetwork {
    private AdNetwork() {
    }

    /**
     * Calls onReady on the main thread once the network has started, as the SDK does after its
     * asynchronous start.
     */
    public static void initialize(Context context, Runnable onReady) {
        new Handler(Looper.getMainLooper()).post(onReady);
    }
}
