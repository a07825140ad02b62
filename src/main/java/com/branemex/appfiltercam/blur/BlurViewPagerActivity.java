/*
 * Shows the pager over the static imagesArray, which must be filled before this starts; the
 * position extra selects the opening page.
 */
package com.branemex.appfiltercam.blur;

import android.app.Activity;
import android.os.Bundle;

import com.branemex.appfiltercam.adapters.ImagePagerAdapter;

/**
 * Full-screen pager over the saved image paths that a save puts in imagesArray.
 */
public class BlurViewPagerActivity extends Activity {

    public static String[] imagesArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePagerAdapter.show(this, imagesArray);
    }
}
