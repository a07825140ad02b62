/*
 * Blur tool's home with no saved-images grid, so only the pick button shows; the picked path is
 * kept in a static field.
 */
package com.branemex.appfiltercam.blur;

import com.branemex.appfiltercam.ToolHomeActivity;

/**
 * The blur tool's home: a picked photo opens in BlurImageActivity.
 */
public class BlurHomeActivity extends ToolHomeActivity {
    public static String pictureImagePath;

    public BlurHomeActivity() {
        super(BlurImageActivity.class, null);
    }

    @Override
    protected void picked(String path) {
        pictureImagePath = path;
    }
}
