/*
 * Not an activity: a static helper that passes the editor's folder name to
 * BlurImageActivity.filestorage.
 */
package com.branemex.appfiltercam.photoeditor;

import com.branemex.appfiltercam.blur.BlurImageActivity;

import java.util.ArrayList;

/**
 * Lists the saved images of the "PhotoEditor" folder.
 */
public class EditImageActivity {

    public static ArrayList<String> filestorage() {
        return BlurImageActivity.filestorage("PhotoEditor");
    }
}
