/*
 * Wires each tool button on the start screen to an Intent for that tool's home activity.
 * buttons[i] pairs with homes[i] by index, so both arrays must keep the same length and order.
 */
package com.branemex.appfiltercam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.branemex.appfiltercam.backgroundchanger.Bg_HomeActivity;
import com.branemex.appfiltercam.blur.BlurHomeActivity;
import com.branemex.appfiltercam.photocollage.Collage_MainActivity;
import com.branemex.appfiltercam.photoeditor.Edit_HomeActivity;
import com.branemex.appfiltercam.shadowblender.ShadowHomeActivity;

/**
 * The start: one button per tool, each opening that tool's home.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        int[] buttons = {R.id.open_background_remover, R.id.open_blur, R.id.open_dual_shadow,
                R.id.open_photo_editor, R.id.open_collage};
        Class<?>[] homes = {Bg_HomeActivity.class, BlurHomeActivity.class, ShadowHomeActivity.class,
                Edit_HomeActivity.class, Collage_MainActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Copied into a final local so each listener keeps its own class, since the anonymous
            // class cannot read the changing loop index.
            final Class<?> home = homes[i];
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(MainActivity.this, home));
                }
            });
        }
    }
}
