/*
 * Fixes the background remover's editor and grid classes, and keeps the picked photo's path in a
 * static field for the editor to read.
 */
package com.branemex.appfiltercam.backgroundchanger;

import com.branemex.appfiltercam.ToolHomeActivity;

/**
 * The background remover's home: a picked photo opens in Bg_MainActivity; the saved cut-outs
 * open in Bg_GridImagActivity.
 */
public class Bg_HomeActivity extends ToolHomeActivity {
    public static String pictureImagePath;

    public Bg_HomeActivity() {
        super(Bg_MainActivity.class, Bg_GridImagActivity.class);
    }

    @Override
    protected void picked(String path) {
        pictureImagePath = path;
    }
}
