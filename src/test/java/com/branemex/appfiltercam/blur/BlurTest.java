/*
 * Tests the blur tool. Seek bars set the stroke width and blur level, which are kept as statics on
 * the editor. Each stroke adds one entry to each of DrawingView's three static undo lists, for the
 * path, the width and the level; undo, redo, a new stroke and Clear move those entries or empty
 * the lists. Save writes the picture to BlurImage, adds one copy to AppFilterCam and opens the
 * pager at the result, which must be blurred only under the stroke that was kept. The second test
 * checks the blur routine's arithmetic on a small random bitmap.
 */
package com.branemex.appfiltercam.blur;

import static com.branemex.appfiltercam.TestSupport.answerDialog;
import static com.branemex.appfiltercam.TestSupport.folder;
import static com.branemex.appfiltercam.TestSupport.idleFor;
import static com.branemex.appfiltercam.TestSupport.photo;
import static com.branemex.appfiltercam.TestSupport.pick;
import static com.branemex.appfiltercam.TestSupport.started;
import static com.branemex.appfiltercam.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.branemex.appfiltercam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlurTest {

    @Test
    public void strokesBlurThePictureUndoRedoClearAndSave() throws Exception {
        // Both folders are emptied, so the counts below include only this test's files.
        File saved = folder("BlurImage");
        File copies = folder("AppFilterCam");
        BlurImageActivity editor = pick(BlurHomeActivity.class, BlurImageActivity.class,
                photo("small.png", 160, 200, Color.BLACK, Color.WHITE));
        // Touches are sent to the view whose id is opacity_btn.
        View drawView = editor.findViewById(R.id.opacity_btn);
        // Sets the width to 20 and the level to 8 through the bars' listeners, as a user would.
        userSets(editor, R.id.seekBar, 20);
        userSets(editor, R.id.seekBarBlurLevel, 8);
        assertEquals(20, BlurImageActivity.stokewidth);
        assertEquals(8, BlurImageActivity.blurLevel);

        stroke(drawView, 50);
        stroke(drawView, 150);
        // One undo moves the last stroke, with its width and level, from the three undo lists to
        // the three redo lists.
        editor.findViewById(R.id.undo).performClick();
        assertLists(1, 1);
        assertEquals(20, (int) DrawingView.storkeWidthRedo.get(0));
        editor.findViewById(R.id.redo).performClick();
        assertLists(2, 0);
        // Undo leaves one stroke on each side; a new stroke then gives two undone strokes and
        // empties redo.
        editor.findViewById(R.id.undo).performClick();
        stroke(drawView, 100);
        assertLists(2, 0);

        editor.findViewById(R.id.blur_clear).performClick();
        // Clear asks for confirmation first; the positive answer empties all six lists.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertLists(0, 0);

        // Every name that the copy may draw is held by an earlier save, which stays.
        for (int i = 0; i < 10000; i++) {
            // 10000 empty files, image_0.jpg to image_9999.jpg.
            new File(copies, "image_" + i + ".jpg").createNewFile();
        }
        stroke(drawView, 50);
        editor.findViewById(R.id.blur_save).performClick();
        // Moves the looper 500 ms forward so that delayed work from the save runs before the
        // checks.
        idleFor(500);
        // 10000 placed files plus the new copy; a copy that replaced one of them would leave
        // 10000.
        assertEquals(10001, copies.list().length);
        BlurViewPagerActivity pager = started(editor, BlurViewPagerActivity.class);
        int position = ((ViewPager) pager.findViewById(R.id.pager1)).getCurrentItem();
        Bitmap result = BitmapFactory.decodeFile(BlurViewPagerActivity.imagesArray[position]);
        // BlurImage holds only this save, so its single file is what the pager shows.
        assertEquals(saved.listFiles()[0].getPath(), BlurViewPagerActivity.imagesArray[position]);
        assertEquals(160, result.getWidth());
        // Blurred across the black and white border under the stroke, as it was elsewhere.
        assertGrey(result.getPixel(78, 50));
        // (78, 50) lies two columns left of the border at x = 80, under the kept stroke, so
        // blurring there mixes the two halves into grey. (40, 100) and (120, 150) lie under
        // cleared strokes and stay black and white within 8.
        assertEquals(0, Color.red(result.getPixel(40, 100)), 8);
        assertEquals(255, Color.red(result.getPixel(120, 150)), 8);

        // The next picture is read and sampled from its own file and starts with no strokes.
        BlurImageActivity next = pick(BlurHomeActivity.class, BlurImageActivity.class,
                photo("wide.png", 2000, 1000, Color.RED, Color.BLUE));
        // The lists are static, so they could carry over; the new editor starts with them empty.
        assertLists(0, 0);
        View nextView = next.findViewById(R.id.opacity_btn);
        // A 2000 x 1000 photo gives a view laid out wider than it is tall.
        assertTrue(nextView.getLayoutParams().width > nextView.getLayoutParams().height);

        // A file stands where the BlurImage folder was, so the picture cannot be written: the
        // editor stays open and opens no pager.
        saved.listFiles()[0].delete();
        // The saved file was deleted first so that the folder can be deleted; a file then takes
        // its place.
        saved.delete();
        saved.createNewFile();
        next.findViewById(R.id.blur_save).performClick();
        idleFor(500);
        assertNull(shadowOf(next).getNextStartedActivity());
        assertFalse(next.isFinishing());
    }

    /**
     * Calls the bar's listener directly with fromUser true, without moving the bar itself.
     */
    private static void userSets(BlurImageActivity editor, int seekBarId, int progress) {
        SeekBar seekBar = editor.findViewById(seekBarId);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, progress, true);
    }

    /**
     * One DOWN, one MOVE and one UP along height y from x = 20 to 140, crossing the border at x =
     * 80 of a 160-wide photo.
     */
    private static void stroke(View view, float y) {
        touch(view, MotionEvent.ACTION_DOWN, 20, y);
        touch(view, MotionEvent.ACTION_MOVE, 80, y);
        touch(view, MotionEvent.ACTION_UP, 140, y);
    }

    private static void assertLists(int undone, int redone) {
        // The three undo lists must stay the same length, one entry per stroke, and so must the
        // three redo lists.
        for (List<?> list : new List<?>[]{DrawingView.undo, DrawingView.storkeWidthUndo, DrawingView.blurLevelUndo}) {
            assertEquals(undone, list.size());
        }
        for (List<?> list : new List<?>[]{DrawingView.redo, DrawingView.storkeWidthRedo, DrawingView.blurLevelRedo}) {
            assertEquals(redone, list.size());
        }
    }

    private static void assertGrey(int pixel) {
        // Grey here means red strictly between 40 and 215; the pixel in hex is the failure
        // message.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 40 && Color.red(pixel) < 215);
    }

    @Test
    public void theBlurAveragesEightNeighboursKeepsTheBorderAndQuartersTheRadius() {
        // 12 x 12 with a border 3 pixels wide, so the inner pixels have x and y from 3 to 8.
        int size = 12;
        Bitmap src = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Stored unpremultiplied, so the colour bytes of the translucent inner pixels read back
        // exactly as they were set.
        src.setPremultiplied(false);
        // A fixed seed gives the same colours on every run.
        Random random = new Random(1);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                boolean border = Math.min(x, y) < 3 || Math.max(x, y) >= size - 3;
                // Border pixels are opaque, inner pixels have alpha 0x40, and every pixel gets
                // random RGB in the low 24 bits.
                src.setPixel(x, y, (border ? 0xFF000000 : 0x40000000) | random.nextInt(0x1000000));
            }
        }

        Bitmap once = BlurImageActivity.createBitmap_ScriptIntrinsicBlur(src, 3);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                if (Math.min(x, y) < 3 || Math.max(x, y) >= size - 3) {
                    // The border is copied exactly.
                    assertEquals(src.getPixel(x, y), once.getPixel(x, y));
                } else {
                    // Inner pixels come out opaque even though their source alpha was 0x40.
                    assertEquals(0xFF, Color.alpha(once.getPixel(x, y)));
                }
            }
        }
        // The eight neighbours of (3, 3) at distance 3: four along the axes and four on the
        // diagonals.
        int[][] at = {{0, 3}, {6, 3}, {3, 0}, {3, 6}, {0, 0}, {6, 0}, {0, 6}, {6, 6}};
        // Shifts of 0, 8 and 16 pick blue, green and red in turn.
        for (int shift = 0; shift < 24; shift += 8) {
            int sum = 0;
            for (int[] xy : at) {
                sum += (src.getPixel(xy[0], xy[1]) >> shift) & 0xFF;
            }
            // The mean is truncated: for example, a sum of 1000 gives 125.
            assertEquals(sum >> 3, (once.getPixel(3, 3) >> shift) & 0xFF);
        }

        // A radius of 4 is followed by a pass at radius 1, which reaches into the outer border.
        Bitmap twice = BlurImageActivity.createBitmap_ScriptIntrinsicBlur(src, 4);
        // If the border kept equals the radius, as radius 3 shows above, the radius-1 pass keeps
        // only row and column 0: (0, 0) stays the same while (1, 1) changes.
        assertEquals(src.getPixel(0, 0), twice.getPixel(0, 0));
        assertNotEquals(src.getPixel(1, 1), twice.getPixel(1, 1));
    }
}
