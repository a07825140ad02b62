/*
 * Shared home screen for the tools. Each subclass passes its editor and gallery activity classes,
 * and either may be null to hide its button. Picking goes through the system gallery with
 * startActivityForResult. onActivityResult turns the returned Uri into a file path and hands it to
 * picked(), where the subclass stores it, and only then starts the editor, so the path is already
 * set when the editor reads it.
 */
package com.branemex.appfiltercam;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * A tool's home. "Pick a photo" opens the gallery and starts the tool's editor on the chosen file,
 * with the display's size as the "width" and "height" extras; "Saved images" opens the tool's grid.
 * A home without an editor or without a grid hides that button.
 */
public abstract class ToolHomeActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks, so that only this pick's result starts the
     * editor.
     */
    private static final int PICK_PHOTO = 1;
    private final Class<?> editor;
    private final Class<?> gallery;

    protected ToolHomeActivity(Class<?> editor, Class<?> gallery) {
        this.editor = editor;
        this.gallery = gallery;
    }

    /**
     * Keeps the picked file's path where the tool's editor reads it.
     */
    protected void picked(String path) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        View pick = findViewById(R.id.pick_photo);
        pick.setVisibility(editor == null ? View.GONE : View.VISIBLE);
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
            }
        });

        View saved = findViewById(R.id.saved_images);
        saved.setVisibility(gallery == null ? View.GONE : View.VISIBLE);
        saved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ToolHomeActivity.this, gallery));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick comes back without RESULT_OK or without data, and then nothing starts.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The gallery answers with a media Uri; its DATA column holds the file's path.
        Cursor cursor = getContentResolver().query(data.getData(),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // Without a row for the Uri there is no path, so the editor is not started.
        if (cursor == null || !cursor.moveToFirst()) {
            return;
        }
        picked(cursor.getString(0));
        cursor.close();

        // Pixel size of the whole display, not of this view: for example 1080 and 1920 on a
        // 1080x1920 portrait screen.
        DisplayMetrics display = getResources().getDisplayMetrics();
        Intent intent = new Intent(this, editor);
        intent.putExtra("width", display.widthPixels);
        intent.putExtra("height", display.heightPixels);
        startActivity(intent);
    }
}
