// Stand-in for the Facebook Audience Network SDK: a banner that never loads, so it shows nothing
// and, as an empty layout, takes no room.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    /**
     * Frees nothing, since loadAd made nothing.
     */
    public void destroy() {
    }
}
