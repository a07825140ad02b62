// Stand-in for the Google Mobile Ads SDK: a banner view that layouts inflate; its loads never
// fill, so it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the request, so nothing is fetched or drawn.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
