/*
 * Not an activity: a static helper that passes the collage folder name to
 * BlurImageActivity.filestorage.
 */
package com.branemex.appfiltercam.photocollage;

import com.branemex.appfiltercam.blur.BlurImageActivity;

import java.util.ArrayList;

/**
 * Lists the saved images of the "photocollage" folder.
 */
public class EffectsActivity {

    public static ArrayList<String> filestorage() {
        return BlurImageActivity.filestorage("photocollage");
    }
}
