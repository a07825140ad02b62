/*
 * Not an Android activity: a static helper that passes this tool's folder name to
 * BlurImageActivity.filestorage.
 */
package com.branemex.appfiltercam.backgroundchanger;

import com.branemex.appfiltercam.blur.BlurImageActivity;

import java.util.ArrayList;

/**
 * Lists the saved images of the "Background Remover" folder.
 */
public class CropActivity {

    public static ArrayList<String> filestorage() {
        return BlurImageActivity.filestorage("Background Remover");
    }
}
