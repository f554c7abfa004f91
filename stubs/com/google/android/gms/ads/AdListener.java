// Stand-in for Google Mobile Ads' AdListener (an ad service, not rebuilt here).
package com.google.android.gms.ads;

/** Told of an interstitial's events; the members keep the names that the app overrides. */
public abstract class AdListener {

    /** The ad has closed. */
    public void onAdClosed() {
    }

    /** Overridden by the app; nothing here calls it. */
    public void a() {
    }
}
