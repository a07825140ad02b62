/*
 * Collage home with no editor class, so the pick button is hidden and only saved collages can be
 * reached.
 */
package com.branemex.appfiltercam.photocollage;

import com.branemex.appfiltercam.ToolHomeActivity;
import com.branemex.appfiltercam.photocollage.gallery.Collg_GridImgActivity;

/**
 * The collage maker's home: its saved collages open in Collg_GridImgActivity.
 */
public class Collage_MainActivity extends ToolHomeActivity {
    public Collage_MainActivity() {
        super(null, Collg_GridImgActivity.class);
    }
}
