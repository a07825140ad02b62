/*
 * Helpers shared by the Robolectric tests. They write coloured PNGs into emptied folders under
 * external storage, and drive a tool's home activity into the activity it starts, either through a
 * gallery pick or through the saved-images grid. They also build multi-finger touch events and run
 * the main looper so that posted work takes effect. A ContentProvider under the authority media
 * answers the pick by returning the Uri's path, so the picked file is the PNG just written. Each
 * start that Robolectric records is consumed by the helper that reads it, so callers must read
 * starts in the order the app makes them.
 */
package com.branemex.appfiltercam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.branemex.appfiltercam.adapters.ImageAdapter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * What the tests share: pictures they make, a gallery to pick them from, touches and dialogs.
 */
public final class TestSupport {
    /**
     * The picture that openGrid tapped last.
     */
    public static String tapped;

    /**
     * The gallery's media provider here: a Uri's path is the picked file's path.
     */
    public static class Gallery extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // True marks the provider as loaded; it keeps no state.
            return true;
        }

        /**
         * This method and the ones below return null or zero and store nothing, so writes through
         * this provider have no effect.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A picture of w x h whose left half is left and right half is right, saved as a PNG.
     */
    public static File photo(String name, int w, int h, int left, int right) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        Paint paint = new Paint();
        paint.setColor(right);
        // w / 2 is integer division, so for an odd width the right colour starts at column
        // floor(w/2): w = 201 gives columns 100 to 200 in right.
        new Canvas(bitmap).drawRect(w / 2, 0, w, h, paint);
        // folder empties Pictures first, so each call leaves only this one photo there.
        return save(bitmap, folder("Pictures"), name);
    }

    /**
     * A 40 x 30 bitmap of a single colour, used for grid pictures whose content is never checked.
     */
    public static Bitmap solid(int colour) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG named name in folder, replacing any file of that name. Throws
     * IOException if folder is missing or is a plain file.
     */
    public static File save(Bitmap bitmap, File folder, String name) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The folder at the external storage root, emptied.
     */
    public static File folder(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), name);
        // mkdirs does nothing if the folder exists. The loop then needs a directory: a plain file
        // at that path makes listFiles return null.
        folder.mkdirs();
        for (File file : folder.listFiles()) {
            // Only plain files inside are removed; delete fails on a subfolder that is not empty,
            // and that failure is ignored.
            file.delete();
        }
        return folder;
    }

    /**
     * Opens the tool's home, picks photo from the gallery and returns the editor that it starts.
     */
    public static <T extends Activity> T pick(Class<? extends Activity> home, Class<T> editor, File photo) {
        Robolectric.setupContentProvider(Gallery.class, "media");
        Activity homeActivity = Robolectric.setupActivity(home);
        homeActivity.findViewById(R.id.pick_photo).performClick();
        ShadowActivity shadow = shadowOf(homeActivity);
        // The click is expected to start an ACTION_PICK; Robolectric only records that start and
        // launches nothing.
        Intent pickIntent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        shadow.receiveResult(pickIntent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media" + photo.getPath())));
        // The home answers the result by starting the editor, which started reads back.
        return started(homeActivity, editor);
    }

    /**
     * Builds the activity that from started last, checking that it is of type.
     */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test unless the recorded start names type's class. Reading the start consumes
        // it, so each start is read only once.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Creates, starts, resumes and shows the activity with that intent, so it sees the
        // caller's extras and data.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Gives only the class name of the next recorded start, for a check that needs no instance.
     */
    public static String startedClass(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Opens the grid from its home with two pictures in the folder and checks that it lists them,
     * that the native banner's error shows the AdMob banner instead, that a tap on the second
     * starts the pager at it and that Back opens the home. Returns the pager's intent.
     */
    public static Intent openGrid(Class<? extends Activity> home, Class<? extends Activity> grid,
                                  String folderName) throws IOException {
        File folder = folder(folderName);
        // A set rather than a list, because the grid may list files in any order; only which paths
        // are present is compared.
        Set<String> pictures = new HashSet<>(Arrays.asList(
                save(solid(Color.RED), folder, "red.png").getPath(),
                save(solid(Color.GREEN), folder, "green.png").getPath()));
        Activity homeActivity = Robolectric.setupActivity(home);
        homeActivity.findViewById(R.id.saved_images).performClick();
        Activity gridActivity = started(homeActivity, grid);
        // Runs what the grid has posted to the main looper before the banner's visibility is
        // checked.
        idle();
        assertEquals(View.VISIBLE, gridActivity.findViewById(R.id.am_pe_gridimg).getVisibility());

        GridView gridView = gridActivity.findViewById(R.id.gridview_images);
        // images is read straight from the adapter, so the paths are compared exactly as the grid
        // holds them.
        String[] shown = ((ImageAdapter) gridView.getAdapter()).images;
        assertEquals(pictures, new HashSet<>(Arrays.asList(shown)));
        // Position 1 with no view: the grid's listener gets the second entry, whichever file that
        // is, which is why tapped records shown[1] rather than a fixed name.
        gridView.performItemClick(null, 1, 1);
        Intent pager = shadowOf(gridActivity).getNextStartedActivity();
        // -1 is the default, so a missing position extra fails here instead of passing as 0.
        assertEquals(1, pager.getIntExtra("position", -1));
        tapped = shown[1];

        // Back is expected to start the home again, and startedClass reads that start.
        gridActivity.onBackPressed();
        assertEquals(home.getName(), startedClass(gridActivity));
        return pager;
    }

    /**
     * Checks that the grid shows its message over an empty folder, then over one that cannot be
     * listed, which it leaves in place: a file stands where the folder was.
     */
    public static void showsNoImages(Class<? extends Activity> grid, String folderName) throws IOException {
        File folder = folder(folderName);
        // Two rounds. The first sees the emptied folder; the second sees a path that is a file,
        // not a directory.
        for (int i = 0; i < 2; i++) {
            Activity gridActivity = Robolectric.setupActivity(grid);
            assertEquals("No Saved Images to display...",
                    ((TextView) gridActivity.findViewById(R.id.tv_txt)).getText().toString());
            // delete succeeds because folder emptied the directory. The file created here stays
            // after the method returns, so later steps in the same test cannot write into that
            // folder.
            folder.delete();
            folder.createNewFile();
        }
    }

    /**
     * Sends a touch to view, with a finger at each x, y pair given.
     */
    public static void touch(View view, int action, float... xy) {
        // Values come in x, y pairs: {20, 50, 60, 50} gives fingers with ids 0 and 1 at (20, 50)
        // and (60, 50). An odd trailing value is ignored.
        int fingers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time 0, no meta or button state, precision 1 on both axes, and
        // device, edge flags, source and flags all 0. For ACTION_POINTER_DOWN the caller must put
        // the pointer index into action itself.
        MotionEvent event = MotionEvent.obtain(0, 0, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // Coordinates are taken in view's own space, and dispatch hands the event on to whichever
        // child lies under each finger.
        view.dispatchTouchEvent(event);
        // obtain took the event from a pool, so it goes back after dispatch; nothing may keep a
        // reference to it.
        event.recycle();
        idle();
    }

    public static void idle() {
        // Runs every task already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Moves the looper's clock forward by millis and runs the tasks that fall due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Answers the dialog shown last with its button (DialogInterface.BUTTON_POSITIVE, ...).
     */
    public static void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // getLatestDialog must be an AlertDialog for the cast to work; this runs the work posted
        // by the click before the caller checks the result.
        idle();
    }
}
