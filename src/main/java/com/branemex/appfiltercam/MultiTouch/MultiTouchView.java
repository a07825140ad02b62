/*
 * A plain View with only the code constructor; it draws nothing and handles no touches itself.
 */
package com.branemex.appfiltercam.MultiTouch;

import android.content.Context;
import android.view.View;

/**
 * A view that fingers move; DualShadowActivity only declares one.
 */
public class MultiTouchView extends View {

    public MultiTouchView(Context context) {
        super(context);
    }
}
