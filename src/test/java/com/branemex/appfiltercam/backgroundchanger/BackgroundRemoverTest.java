/*
 * Drives the background remover from start to finish. A picked photo opens the editor, and Zoom
 * drags the view instead of recording points. A path that is not closed is refused with a toast
 * and writes nothing, and Reset clears it. A closed path, closed either by lifting the finger or
 * by moving back near the start, is saved after a confirming dialog and opened in the pager, where
 * the cut-out's size, its kept colours and its transparent outside are checked. The second test
 * covers the grid, an empty folder and an unlistable one, and a save that cannot be written.
 */
package com.branemex.appfiltercam.backgroundchanger;

import static com.branemex.appfiltercam.TestSupport.answerDialog;
import static com.branemex.appfiltercam.TestSupport.folder;
import static com.branemex.appfiltercam.TestSupport.openGrid;
import static com.branemex.appfiltercam.TestSupport.photo;
import static com.branemex.appfiltercam.TestSupport.pick;
import static com.branemex.appfiltercam.TestSupport.showsNoImages;
import static com.branemex.appfiltercam.TestSupport.started;
import static com.branemex.appfiltercam.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.branemex.appfiltercam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundRemoverTest {

    @Test
    public void aClosedPathIsCutOutSavedAndOpenedInThePager() throws Exception {
        // Both cutOut calls share this folder, and each records its own starting count, so the
        // tall photo's count already includes the wide one's save.
        File saved = folder("Background Remover");
        // A wide photo, then a tall one: each is fitted with its own proportions.
        cutOut(photo("wide.png", 200, 100, Color.RED, Color.BLUE), saved, 2.0, false);
        // The wide photo is closed by moving back to the start and the tall one by lifting, so
        // both ways of closing are covered.
        cutOut(photo("tall.png", 100, 200, Color.RED, Color.BLUE), saved, 0.5, true);
    }

    private void cutOut(File photo, File saved, double ratio, boolean closeByLifting) {
        Bg_MainActivity editor = pick(Bg_HomeActivity.class, Bg_MainActivity.class, photo);
        // vW and vH are static and read after this editor opened; 200 x 100 must give 2.0 within
        // 0.02.
        assertEquals(ratio, Bg_MainActivity.vW / Bg_MainActivity.vH, 0.02);
        SomeView someView = editor.findViewById(R.id.someview);
        int before = saved.list().length;
        // The corners and pixel checks below are fractions of w and h, so the same steps work for
        // either photo.
        float w = Bg_MainActivity.vW;
        float h = Bg_MainActivity.vH;

        // Zoom moves the picture instead of drawing; Crop draws again.
        editor.findViewById(R.id.button_Zoom).performClick();
        touch(someView, MotionEvent.ACTION_DOWN, 50, 50);
        touch(someView, MotionEvent.ACTION_MOVE, 60, 70);
        touch(someView, MotionEvent.ACTION_UP, 60, 70);
        // The drag from (50, 50) to (60, 70) moves the view by exactly that difference: 10 across
        // and 20 down.
        assertEquals(10, someView.getTranslationX(), 0.01);
        assertEquals(20, someView.getTranslationY(), 0.01);
        assertTrue(someView.points.isEmpty());
        editor.findViewById(R.id.button_draw).performClick();

        // A rectangle inset by a tenth on every side, clockwise from the top left: (0.1w, 0.1h) to
        // (0.9w, 0.9h).
        float[] corners = {0.1f * w, 0.1f * h, 0.9f * w, 0.1f * h, 0.9f * w, 0.9f * h, 0.1f * w, 0.9f * h};
        // The finger stays down at the bottom-left corner and never comes back to the start, so
        // the path is still open.
        draw(someView, corners);
        editor.findViewById(R.id.button_Next).performClick();
        assertEquals("Please Complete the Crop", ShadowToast.getTextOfLatestToast());
        // The refused path wrote nothing: the folder holds as many files as before.
        assertEquals(before, saved.list().length);

        editor.findViewById(R.id.button_reset).performClick();
        assertTrue(someView.points.isEmpty());
        // After Reset the static flgPathDraw reads true; the closing step below makes it false.
        assertTrue(SomeView.flgPathDraw);

        draw(someView, corners);
        if (closeByLifting) {
            touch(someView, MotionEvent.ACTION_UP, corners[6], corners[7]);
        } else {
            // With the finger still down, a move to within 3 pixels of the first corner closes the
            // path, just as lifting does.
            touch(someView, MotionEvent.ACTION_MOVE, corners[0] + 3, corners[1] + 3);
        }
        assertFalse(SomeView.flgPathDraw);
        // bg_next is pressed here, not the button_Next used above; its dialog is confirmed with
        // the positive button.
        editor.findViewById(R.id.bg_next).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // Exactly one new file was saved.
        assertEquals(before + 1, saved.list().length);

        Bg_ViewPagerActivity pager = started(editor, Bg_ViewPagerActivity.class);
        int position = ((ViewPager) pager.findViewById(R.id.pager1)).getCurrentItem();
        // imagesArray is static and indexed by the page shown, so this decodes the file the pager
        // opened at.
        Bitmap cut = BitmapFactory.decodeFile(Bg_ViewPagerActivity.imagesArray[position]);
        // The cut-out has the fitted size, with w and h truncated, not the photo's own size.
        assertEquals((int) w, cut.getWidth());
        assertEquals((int) h, cut.getHeight());
        // Inside the path at mid-height: a quarter of the way across lies in the red left half,
        // three quarters in the blue right half.
        assertEquals(Color.RED, cut.getPixel((int) (0.25f * w), (int) (0.5f * h)));
        assertEquals(Color.BLUE, cut.getPixel((int) (0.75f * w), (int) (0.5f * h)));
        // Outside the path: 0.05w lies left of the 0.1w edge and 0.95h lies below the 0.9h edge,
        // and both must be fully transparent.
        assertEquals(0, Color.alpha(cut.getPixel((int) (0.05f * w), (int) (0.5f * h))));
        assertEquals(0, Color.alpha(cut.getPixel((int) (0.5f * w), (int) (0.95f * h))));
    }

    @Test
    public void theGridOfCutOutsOpensThePagerAtATappedOne() throws Exception {
        Intent intent = openGrid(Bg_HomeActivity.class, Bg_GridImagActivity.class, "Background Remover");
        // Built with the intent from tapping the second picture, the pager opens on page 1.
        Bg_ViewPagerActivity pager = Robolectric.buildActivity(Bg_ViewPagerActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager1)).getCurrentItem());
        // Leaves a file where the Background Remover folder was, which the failing save below
        // depends on.
        showsNoImages(Bg_GridImagActivity.class, "Background Remover");

        // A file now stands where the folder was, so the cut-out cannot be written: no pager opens.
        Bg_MainActivity editor = pick(Bg_HomeActivity.class, Bg_MainActivity.class,
                photo("wide.png", 200, 100, Color.RED, Color.BLUE));
        SomeView someView = editor.findViewById(R.id.someview);
        // A rectangle in the view's coordinates from (10, 10) to (100, 60), closed by the lift
        // that follows.
        draw(someView, new float[]{10, 10, 100, 10, 100, 60, 10, 60});
        touch(someView, MotionEvent.ACTION_UP, 10, 60);
        editor.findViewById(R.id.bg_next).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // The dialog was confirmed, but the failed write starts no pager.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    /**
     * Draws a path through the corners, leaving the finger down at the last one.
     */
    private static void draw(SomeView someView, float[] corners) {
        // The first pair becomes the DOWN and each later pair a MOVE, so four corners give one
        // DOWN and three MOVEs.
        touch(someView, MotionEvent.ACTION_DOWN, corners[0], corners[1]);
        for (int i = 2; i < corners.length; i += 2) {
            touch(someView, MotionEvent.ACTION_MOVE, corners[i], corners[i + 1]);
        }
    }
}
