/*
 * Editor home with no editor class, so only its saved-images button is shown.
 */
package com.branemex.appfiltercam.photoeditor;

import com.branemex.appfiltercam.ToolHomeActivity;

/**
 * The photo editor's home: its saved edits open in EditorGridImgActivity.
 */
public class Edit_HomeActivity extends ToolHomeActivity {
    public Edit_HomeActivity() {
        super(null, EditorGridImgActivity.class);
    }
}
