/*
 * Tests the dual shadow editor. Two CollageViews show the same picked bitmap, and touches sent to
 * the window move, scale and rotate only the second one. Save, chosen from the options menu,
 * writes the blend to DualShadow and opens the pager on it. Pixel checks on the saved file show
 * pure red in one place and red mixed with blue where the moved copy overlaps the other. The
 * second test covers the grid, an empty folder and an unlistable one, the fitted proportions of a
 * new photo, and a save that cannot be written.
 */
package com.branemex.appfiltercam.shadowblender;

import static com.branemex.appfiltercam.TestSupport.folder;
import static com.branemex.appfiltercam.TestSupport.idleFor;
import static com.branemex.appfiltercam.TestSupport.openGrid;
import static com.branemex.appfiltercam.TestSupport.photo;
import static com.branemex.appfiltercam.TestSupport.pick;
import static com.branemex.appfiltercam.TestSupport.showsNoImages;
import static com.branemex.appfiltercam.TestSupport.started;
import static com.branemex.appfiltercam.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.branemex.appfiltercam.MultiTouch.CollageView;
import com.branemex.appfiltercam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DualShadowTest {

    @Test
    public void bothCopiesShowThePictureMoveZoomRotateAndSaveTheBlend() throws Exception {
        File saved = folder("DualShadow");
        DualShadowActivity editor = pick(ShadowHomeActivity.class, DualShadowActivity.class,
                photo("photo.png", 160, 200, Color.RED, Color.BLUE));
        CollageView first = editor.findViewById(R.id.image_blender1);
        CollageView second = editor.findViewById(R.id.image_blender2);
        // Both views must hold the photo's bitmap at its own width of 160.
        Bitmap picture = ((BitmapDrawable) first.getDrawable()).getBitmap();
        assertEquals(160, picture.getWidth());
        assertEquals(picture, ((BitmapDrawable) second.getDrawable()).getBitmap());

        // Touches go to the decor view, so the window routes each one to the view under the
        // finger; positions are taken from the second view's place in the window.
        View window = editor.getWindow().getDecorView();
        int[] at = new int[2];
        second.getLocationInWindow(at);
        // A drag inside the second view from x = 40 to 120 at height 100: a move of 80 across.
        touch(window, MotionEvent.ACTION_DOWN, at[0] + 40, at[1] + 100);
        touch(window, MotionEvent.ACTION_MOVE, at[0] + 120, at[1] + 100);
        touch(window, MotionEvent.ACTION_UP, at[0] + 120, at[1] + 100);
        assertEquals(80, second.getTranslationX(), 0.5);
        // Only the touched view moves; the first stays at 0.
        assertEquals(0, first.getTranslationX(), 0);

        // Save is a menu item, chosen here through the shadow's menu click.
        shadowOf(editor).clickMenuItem(R.id.collg_save);
        // Moves the looper 500 ms forward so that delayed work from the save runs.
        idleFor(500);
        ShadowViewPagerActivity pager = started(editor, ShadowViewPagerActivity.class);
        int position = ((ViewPager) pager.findViewById(R.id.pager1)).getCurrentItem();
        // DualShadow holds only this save, so its single file is the page shown.
        assertEquals(saved.listFiles()[0].getPath(), ShadowViewPagerActivity.imagesArray[position]);
        Bitmap blend = BitmapFactory.decodeFile(ShadowViewPagerActivity.imagesArray[position]);
        int red = blend.getPixel(40, 100);
        int redOverBlue = blend.getPixel(120, 100);
        // At (40, 100) the blend must be nearly pure red. At (120, 100) red and blue must both be
        // above 100, which shows the two copies mixed there.
        assertTrue(Integer.toHexString(red), Color.red(red) > 230 && Color.blue(red) < 25);
        assertTrue(Integer.toHexString(redOverBlue), Color.red(redOverBlue) > 100 && Color.blue(redOverBlue) > 100);

        // Two fingers 40 apart spread to 80, then turn a quarter round the first.
        second.getLocationInWindow(at);
        touch(window, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 50);
        // ACTION_POINTER_DOWN carries the index of the finger that went down in its index bits;
        // here that is index 1.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // The second finger goes down 40 to the right of the first.
        touch(window, secondDown, at[0] + 20, at[1] + 50, at[0] + 60, at[1] + 50);
        // The second finger moves to 80 away, so the gap doubles from 40 to 80: scale 2.
        touch(window, MotionEvent.ACTION_MOVE, at[0] + 20, at[1] + 50, at[0] + 100, at[1] + 50);
        assertEquals(2, second.getScaleX(), 0.01);
        // The second finger moves to 80 below the first. The gap is still 80, so the scale stays
        // 2, and the line between the fingers turns from pointing right to pointing down: 90
        // degrees.
        touch(window, MotionEvent.ACTION_MOVE, at[0] + 20, at[1] + 50, at[0] + 20, at[1] + 130);
        assertEquals(2, second.getScaleY(), 0.01);
        assertEquals(90, second.getRotation(), 0.5);
    }

    @Test
    public void theGridOfSavedBlendsOpensThePagerAtATappedOne() throws Exception {
        Intent intent = openGrid(ShadowHomeActivity.class, ShadowGridImgActivity.class, "DualShadow");
        // Built with the intent from tapping the second picture, the pager opens on page 1.
        ShadowViewPagerActivity pager = Robolectric.buildActivity(ShadowViewPagerActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager1)).getCurrentItem());
        // Leaves a file where the DualShadow folder was, which the failing save below depends on.
        showsNoImages(ShadowGridImgActivity.class, "DualShadow");

        // A photo picked after the grid has been seen is fitted with its own proportions.
        DualShadowActivity editor = pick(ShadowHomeActivity.class, DualShadowActivity.class,
                photo("wide.png", 200, 100, Color.RED, Color.BLUE));
        // vW and vH are static and read after the grid and the earlier editor; for 200 x 100 they
        // must give 2.0 within 0.02.
        assertEquals(2.0, DualShadowActivity.vW / DualShadowActivity.vH, 0.02);

        // A file stands where the DualShadow folder was, so the blend cannot be written: the
        // editor stays open and opens no pager.
        shadowOf(editor).clickMenuItem(R.id.collg_save);
        idleFor(500);
        // The blend cannot be written, so no pager starts.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(editor.isFinishing());
    }
}
