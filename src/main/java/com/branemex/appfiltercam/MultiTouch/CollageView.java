/*
 * An ImageView that adds nothing beyond the constructor that layout inflation calls with
 * attributes.
 */
package com.branemex.appfiltercam.MultiTouch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image in a collage, which a MultiTouchListener moves, zooms and rotates.
 */
public class CollageView extends ImageView {

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
