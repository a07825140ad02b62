/*
 * Shows the pager over the static imagesArray, which must be set before this activity starts; the
 * intent's position extra picks the opening page.
 */
package com.branemex.appfiltercam.shadowblender;

import android.app.Activity;
import android.os.Bundle;

import com.branemex.appfiltercam.adapters.ImagePagerAdapter;

/**
 * Full-screen pager over the saved image paths that the grid or a save puts in imagesArray.
 */
public class ShadowViewPagerActivity extends Activity {

    public static String[] imagesArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePagerAdapter.show(this, imagesArray);
    }
}
