/*
 * Starts MainActivity under Robolectric, clicks each tool button in turn and checks that the next
 * started intent names that tool's home. It uses the same id-to-class pairing as MainActivity.
 */
package com.branemex.appfiltercam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.branemex.appfiltercam.backgroundchanger.Bg_HomeActivity;
import com.branemex.appfiltercam.blur.BlurHomeActivity;
import com.branemex.appfiltercam.photocollage.Collage_MainActivity;
import com.branemex.appfiltercam.photoeditor.Edit_HomeActivity;
import com.branemex.appfiltercam.shadowblender.ShadowHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonOpensItsToolsHome() {
        Activity main = Robolectric.setupActivity(MainActivity.class);
        int[] buttons = {R.id.open_background_remover, R.id.open_blur, R.id.open_dual_shadow,
                R.id.open_photo_editor, R.id.open_collage};
        Class<?>[] homes = {Bg_HomeActivity.class, BlurHomeActivity.class, ShadowHomeActivity.class,
                Edit_HomeActivity.class, Collage_MainActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each check sees only the
            // intent from its own click. A click that started nothing would give null and fail.
            assertEquals(homes[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
