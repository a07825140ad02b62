/*
 * Fixes the dual shadow's editor and grid classes, and keeps the picked photo's path in a static
 * field for the editor to read.
 */
package com.branemex.appfiltercam.shadowblender;

import com.branemex.appfiltercam.ToolHomeActivity;

/**
 * The dual shadow's home: a picked photo opens in DualShadowActivity; the saved blends open in
 * ShadowGridImgActivity.
 */
public class ShadowHomeActivity extends ToolHomeActivity {
    public static String pictureImagePath;

    public ShadowHomeActivity() {
        super(DualShadowActivity.class, ShadowGridImgActivity.class);
    }

    @Override
    protected void picked(String path) {
        pictureImagePath = path;
    }
}
