// Stand-in for Google Mobile Ads' AdView (an ad service, not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain banner: it shows only the background that its layout gives it. */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request; the real AdView fetches and shows a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
