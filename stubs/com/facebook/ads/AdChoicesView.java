// Stand-in for the Facebook Audience Network SDK: an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    /**
     * Ignores ad and expandable and shows nothing, whereas the SDK's view shows that ad's
     * AdChoices icon.
     */
    public AdChoicesView(Context context, NativeBannerAd ad, boolean expandable) {
        super(context);
    }
}
