/*
 * Runs one scenario for the photo editor and for the collage maker. From the tool's home it opens
 * the grid and taps a saved picture. It then drives the pager activity through viewing, sharing,
 * setting as wallpaper, deleting and going back. Native graphics mode gives the drawn pixels and
 * decoded bitmaps real colours. All steps share one saved folder, so each relies on what the
 * earlier ones left: two pictures, then one, then none.
 */
package com.branemex.appfiltercam;

import static com.branemex.appfiltercam.TestSupport.answerDialog;
import static com.branemex.appfiltercam.TestSupport.openGrid;
import static com.branemex.appfiltercam.TestSupport.save;
import static com.branemex.appfiltercam.TestSupport.showsNoImages;
import static com.branemex.appfiltercam.TestSupport.startedClass;
import static com.branemex.appfiltercam.TestSupport.tapped;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branemex.appfiltercam.photocollage.Collage_MainActivity;
import com.branemex.appfiltercam.photocollage.gallery.Collg_GridImgActivity;
import com.branemex.appfiltercam.photocollage.gallery.Collg_ViewPagerActivity;
import com.branemex.appfiltercam.photoeditor.EditorGridImgActivity;
import com.branemex.appfiltercam.photoeditor.EditorViewPagerActivity;
import com.branemex.appfiltercam.photoeditor.Edit_HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedGalleriesTest {

    @Test
    public void savedEdits() throws Exception {
        gallery(Edit_HomeActivity.class, EditorGridImgActivity.class, EditorViewPagerActivity.class, "PhotoEditor");
    }

    @Test
    public void savedCollages() throws Exception {
        gallery(Collage_MainActivity.class, Collg_GridImgActivity.class, Collg_ViewPagerActivity.class, "photocollage");
    }

    private static void gallery(Class<? extends Activity> home, Class<? extends Activity> grid,
                                Class<? extends Activity> pagerClass, String folder) throws Exception {
        // openGrid's intent is reused to build the pager three times.
        Intent intent = openGrid(home, grid, folder);
        // The tapped picture, made as large as a camera's, is shown sampled down near the screen's
        // size.
        int colour = BitmapFactory.decodeFile(tapped).getPixel(0, 0);
        // Filled with the original's top-left colour, so whichever part is shown on screen must
        // match it at the centre.
        Bitmap large = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
        large.eraseColor(colour);
        save(large, new File(tapped).getParentFile(), new File(tapped).getName());
        Activity pager = Robolectric.buildActivity(pagerClass, intent).setup().get();
        ViewPager viewPager = pager.findViewById(R.id.pager1);
        // Opens on the page the intent names, here the second.
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals(1, ((ViewGroup) pager.findViewById(R.id.fb_banner_pe_viewpg)).getChildCount());
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            Drawable page = ((ImageView) viewPager.getChildAt(i)).getDrawable();
            // Sampling rounds down to a power of two, so a page can be almost twice the pager's
            // width. For example, 2000 on a 1080 px pager gives 2000/1080 = 1, so it decodes at
            // full size, still under 2160.
            assertTrue(((BitmapDrawable) page).getBitmap().getWidth() <= 2 * viewPager.getWidth());
        }

        assertTrue(viewPager.getHeight() > 0);
        Bitmap screen = Bitmap.createBitmap(viewPager.getWidth(), viewPager.getHeight(), Bitmap.Config.ARGB_8888);
        viewPager.draw(new Canvas(screen));
        assertEquals(colour, screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2));
        Uri copy = Uri.parse("content://media/external/images/media/1");
        ByteArrayOutputStream copied = new ByteArrayOutputStream();
        // Writes to this content Uri go into copied, so the shared bytes can be decoded below.
        shadowOf(pager.getContentResolver()).registerOutputStream(copy, copied);
        pager.findViewById(R.id.imageView_share).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(copy, share.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] bytes = copied.toByteArray();
        assertSameColour(colour, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(5, 5));

        pager.findViewById(R.id.imageview_setas).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(colour, shadowOf(WallpaperManager.getInstance(pager)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
        assertTrue(pager.isFinishing());

        pager = Robolectric.buildActivity(pagerClass, intent).setup().get();
        viewPager = pager.findViewById(R.id.pager1);
        pager.findViewById(R.id.imageview_delete).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(tapped).exists());
        // The folder held two pictures, so one page remains and the pager stays open.
        assertEquals(1, viewPager.getAdapter().getCount());
        assertFalse(pager.isFinishing());
        pager.findViewById(R.id.imageview_delete).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        // Deleting the last picture empties the folder and finishes the pager.
        assertEquals(0, new File(tapped).getParentFile().list().length);
        assertTrue(pager.isFinishing());

        pager = Robolectric.buildActivity(pagerClass, intent).setup().get();
        // With the folder empty, back returns to the grid, which now shows no images.
        pager.onBackPressed();
        assertEquals(grid.getName(), startedClass(pager));
        showsNoImages(grid, folder);
    }

    /**
     * Checks the three low bytes (blue, green and red), each within 8, and ignores alpha. For
     * example, 0xFF3366CC against 0xFF3068D0 passes, since 0xCC and 0xD0 differ by 4.
     */
    private static void assertSameColour(int expected, int actual) {
        for (int shift = 0; shift < 24; shift += 8) {
            // >> binds tighter than &, so each byte is shifted down and then masked before
            // comparing.
            assertEquals(expected >> shift & 0xFF, actual >> shift & 0xFF, 8);
        }
    }
}
