// Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad with no server behind it: loading makes a blank ad ready, and showing it uses
 * it up and closes it at once.
 */
public class InterstitialAd {

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean ready;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // Ready at once and never fails, unlike the real load over the network.
        ready = true;
    }

    /** Whether an ad is ready to show. */
    public boolean isLoaded() {
        return ready;
    }

    /** Shows the ready ad; it closes from the main thread's queue, so a listener set now hears it. */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        mainThread.post(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }
}
