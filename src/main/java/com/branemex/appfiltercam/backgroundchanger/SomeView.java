/*
 * Cut-out tool view. Touches add points until the outline closes, either when the finger lifts or
 * when it comes back near the start. From then on touches are ignored and the path is drawn
 * closed. crop() clips a fresh transparent bitmap to that path and draws the same fitted picture
 * into it. It then writes a PNG and opens the tool's pager at the new file. Drawing state lives in
 * static fields shared with Bg_MainActivity, which resets them for each new path.
 */
package com.branemex.appfiltercam.backgroundchanger;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.branemex.appfiltercam.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows Bg_MainActivity.bitmap fitted to vW x vH and, as its own touch listener, takes the path
 * drawn around the part to keep; showcropdialog() cuts that part out and saves it.
 */
public class SomeView extends View implements View.OnTouchListener {
    /**
     * A finger that comes back this close to the first point, after leaving it, closes the path.
     */
    private static final float CLOSE_DISTANCE = 20;
    /**
     * Bg_MainActivity.drawingrestart() sets these up for every new path.
     */
    public static Paint paint;
    public static boolean bfirstpoint;
    public static boolean flgPathDraw = true;
    /**
     * Touch points in view coordinates, in the order they were drawn; the first is the point the
     * path must return to.
     */
    public List<PointF> points = new ArrayList<>();

    public SomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(Bg_MainActivity.bitmap, null, picture(), null);
        canvas.drawPath(path(), paint);
    }

    /**
     * The same rectangle serves the screen and the crop, so the cut-out lines up with what the
     * user traced.
     */
    private static RectF picture() {
        return new RectF(0, 0, Bg_MainActivity.vW, Bg_MainActivity.vH);
    }

    private Path path() {
        Path path = new Path();
        for (PointF point : points) {
            if (path.isEmpty()) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }
        }
        // Closed only once drawing has stopped, so the outline stays open while the finger is
        // still moving.
        if (!flgPathDraw) {
            path.close();
        }
        return path;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning true still consumes the event, so a finished path takes no more points until
        // it is reset.
        if (!flgPathDraw) {
            return true;
        }
        PointF point = new PointF(event.getX(), event.getY());
        // The first touch only records the start point, because the closing tests need a first
        // point to compare with.
        if (!bfirstpoint) {
            bfirstpoint = true;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || (near(point, points.get(0))
                && !near(farthest(), points.get(0)))) {
            // Example: with the start at (100,100), a finger at (110,110) is 14.1 px away. It
            // closes the path only if some earlier point was 20 px or more from the start, so a
            // path does not close the moment it begins. farthest() runs before this point is
            // added.
            flgPathDraw = false;
        }
        points.add(point);
        invalidate();
        return true;
    }

    private static boolean near(PointF a, PointF b) {
        return Math.hypot(a.x - b.x, a.y - b.y) < CLOSE_DISTANCE;
    }

    private PointF farthest() {
        PointF first = points.get(0);
        PointF farthest = first;
        for (PointF point : points) {
            if (Math.hypot(point.x - first.x, point.y - first.y)
                    > Math.hypot(farthest.x - first.x, farthest.y - first.y)) {
                farthest = point;
            }
        }
        return farthest;
    }

    public void showcropdialog() {
        new AlertDialog.Builder(getContext())
                .setMessage("Crop the part inside the path?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        crop();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * Saves the picture inside the path, transparent outside it, as a PNG in "Background Remover"
     * and opens it in Bg_ViewPagerActivity. A file that cannot be written is reported instead.
     */
    private void crop() {
        // A new ARGB_8888 bitmap starts fully transparent, so whatever the clip leaves out stays
        // transparent.
        Bitmap cut = Bitmap.createBitmap((int) Bg_MainActivity.vW, (int) Bg_MainActivity.vH,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        canvas.clipPath(path());
        canvas.drawBitmap(Bg_MainActivity.bitmap, null, picture(), null);

        File folder = new File(Environment.getExternalStorageDirectory(), "Background Remover");
        // Creates the folder if it is absent; the result is ignored, and a write failure shows up
        // as the IOException below.
        folder.mkdirs();
        File image = new File(folder, "BackgroundRemover" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            cut.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), R.string.not_saved, Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<String> imagesFilePathsAL = CropActivity.filestorage();
        Collections.reverse(imagesFilePathsAL);
        Bg_ViewPagerActivity.imagesArray = imagesFilePathsAL.toArray(new String[0]);
        Intent intent = new Intent(getContext(), Bg_ViewPagerActivity.class);
        // The position is looked up in the reversed list, so it matches the page order the pager
        // shows.
        intent.putExtra("position", imagesFilePathsAL.indexOf(image.getAbsolutePath()));
        getContext().startActivity(intent);
    }
}
