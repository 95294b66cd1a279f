// Stand-in for the Google Mobile Ads SDK, not the real library: no network, no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows that an ad request was made; a(), b(), c() are destroy, pause and resume. */
public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This only sets text, unlike the real AdView, which fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
        setText("Ad requested");
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
