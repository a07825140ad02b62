/*
 * Loads the photo at ShadowHomeActivity.pictureImagePath, downsamples it to fit a view area taken
 * from the intent's width and height, and corrects it for EXIF rotation. The same bitmap is then
 * shown in two CollageViews that can be moved by touch. The save menu item snapshots the
 * R.id.relative layout into a JPEG in a DualShadow folder on external storage and asks the media
 * scanner to index it. It then rebuilds the shared ShadowViewPagerActivity.imagesArray from that
 * folder in reversed listing order, and about half a second later opens the pager at the new
 * file's index. filestorage does the folder listing and is also used by the grid screen.
 */
package com.branemex.appfiltercam.shadowblender;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;

import com.branemex.appfiltercam.MultiTouch.CollageView;
import com.branemex.appfiltercam.MultiTouch.MultiTouchView;
import com.branemex.appfiltercam.R;
import com.branemex.appfiltercam.collageviews.MultiTouchListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class DualShadowActivity extends AppCompatActivity {
    private static final String TAG = "DualShadowActivity";
    Animation zoomins, zoomouts;

    Bitmap bitmap1;
    Bitmap bitmap2;

    public static String imageFolder;
    File image;
    public ArrayList<String> imagesFilePathsAL = new ArrayList<>();

    MultiTouchView multitouchview;
    CollageView image_blender1, image_blender2;
    Bitmap b_img;
    static BitmapFactory.Options bmOptions;
    /**
     * Decoded once, when the class is initialised. onCreate replaces it with the sampled, rotated
     * decode.
     */
    static Bitmap bmp = BitmapFactory.decodeFile(ShadowHomeActivity.pictureImagePath);
    static float vH = 0;
    static float vW = 0;
    static float iHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dual_shadow);
        image_blender1 = (CollageView) findViewById(R.id.image_blender1);
        image_blender2 = (CollageView) findViewById(R.id.image_blender2);

        image_blender1.setOnTouchListener(new MultiTouchListener());
        image_blender2.setOnTouchListener(new MultiTouchListener());

        // Both extras are read as ints and widened to float, and a missing key gives 0.
        float width = getIntent().getExtras().getInt("width");
        float height = getIntent().getExtras().getInt("height");

        bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        // This is a bounds-only pass: with inJustDecodeBounds set, decodeFile fills outWidth and
        // outHeight but allocates no pixels.
        BitmapFactory.decodeFile(ShadowHomeActivity.pictureImagePath, bmOptions);
        float imageWidth = bmOptions.outWidth;
        float imageHeight = bmOptions.outHeight;
        // Only 89% of the given height is used for the picture.
        height = height * 0.89F;

        vH = height;
        // The image is first fitted to the height; if it is then too wide, it is fitted to the
        // width instead. Example: a 4000x3000 image in a 1080x1920 area gives vH 1708.8 and vW
        // 2278.4, which is over 1080, so vW becomes 1080 and vH becomes 810.
        vW = (vH / imageHeight) * imageWidth;
        if (vW > width) {
            vW = width;
            vH = (vW / imageWidth) * imageHeight;
        }
        // Determine the scale factor
        float scaleFactor = Math.min(imageWidth / vW, imageHeight / vH);
        // Decode the image file into a Bitmap sized to fill the View
        bmOptions.inJustDecodeBounds = false;
        // The cast truncates the scale factor. With the numbers above, min(4000/1080, 3000/810) ≈
        // 3.70 becomes 3, and the decoder rounds that down to the power of two 2. An image smaller
        // than the area gives 0, which the decoder treats as 1.
        bmOptions.inSampleSize = (int) scaleFactor;
        bmOptions.inPurgeable = true;
        bmp = BitmapFactory.decodeFile(ShadowHomeActivity.pictureImagePath, bmOptions);
        // Rotation runs after sampling, so the matrix works on the smaller bitmap and not the
        // full-size file.
        bmp = rotImage(bmp);
        bmOptions.inJustDecodeBounds = true;
        // outHeight here holds the height of the sampled decode, taken before rotation.
        iHeight = bmOptions.outHeight;
        // Both views get the same bitmap instance. Each view has its own MultiTouchListener, so
        // each can be moved separately.
        image_blender1.setImageBitmap(bmp);
        image_blender2.setImageBitmap(bmp);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.dualshadow, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.collg_save) {

            // The snapshot covers the whole layout, including both blended views at their current
            // positions.
            View view = findViewById(R.id.relative);
            view.setDrawingCacheEnabled(true);

            // copy makes a separate immutable ARGB_8888 bitmap, so the saved image does not depend
            // on the drawing cache afterwards.
            bitmap1 = view.getDrawingCache().copy(Bitmap.Config.ARGB_8888, false);
            imageFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DualShadow";
            File file = new File(imageFolder);
            if (!file.exists()) {
                Log.e("dir", "onClick: mkdir");
                file.mkdirs();
            }
            try {
                // This lists the folder before the new file exists and appends those paths to the
                // field. If list() returns null, the loop throws and the catch adds nothing.
                for (String s : file.list()) {
                    imagesFilePathsAL.add(file.getAbsolutePath() + File.separator + s);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The millisecond timestamp keeps the names of successive saves distinct.
            image = new File(file, "DualShadow" + System.currentTimeMillis() + ".jpg");

            FileOutputStream outputStream = null;
            // If the file cannot be opened, outputStream stays null. compress then throws, the
            // catch below takes it, and the user is told that nothing was saved.
            try {
                outputStream = new FileOutputStream(image);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            Log.d("TAG", bitmap1 + " onClick: " + outputStream);
            boolean written = false;
            try {
                // written is true only when compress reports success and close does not throw.
                written = bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                written = false;
            }
            if (!written) {
                Snackbar.make(view, getResources().getString(R.string.not_saved), Snackbar.LENGTH_SHORT).show();
                return true;
            }

            // The scan is asked for once the file is written, so that it finds the picture.
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{image.getPath()},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
            Snackbar.make(view, getResources().getString(R.string.saved), Snackbar.LENGTH_SHORT).show();
            // Postings to the main thread run after this method returns. The lookup therefore sees
            // the list rebuilt below, which is the same order as imagesArray. indexOf gives -1 if
            // the path is not found.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int i = imagesFilePathsAL.indexOf(image.toString());
                    Log.d("DualShadowActivity", i + " onOptionsItemSelected: " + image.toString());
                    Intent intent_viewPagerAct = new Intent(DualShadowActivity.this, ShadowViewPagerActivity.class);
                    intent_viewPagerAct.putExtra("position", i);
                    startActivity(intent_viewPagerAct);
                    finish();
                }
            }, 500);

            // The folder is listed again, now including the new file. The list is reversed and
            // copied into the array the pager reads, so the index found above matches a pager
            // position.
            imagesFilePathsAL = filestorage();
            if (imagesFilePathsAL.size() > 0) {
                Collections.reverse(imagesFilePathsAL);
                ShadowViewPagerActivity.imagesArray = new String[imagesFilePathsAL.size()];
                imagesFilePathsAL.toArray(ShadowViewPagerActivity.imagesArray);
            } else {
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Returns a fresh list of absolute paths, one for each entry in the DualShadow folder, and
     * creates the folder first if it is missing.
     */
    public static ArrayList<String> filestorage() {
        ArrayList<String> imagesFilePathsAL = new ArrayList<>();
        String imageFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DualShadow";
        File file = new File(imageFolder);
        Log.d(TAG, "onCreate: " + file.toString());
        if (!file.exists()) {
            Log.e("dir", "onClick: mkdir");
            file.mkdirs();
        }
        try {
            // If list() returns null, the loop throws, the catch logs it, and the list comes back
            // empty.
            for (String s : file.list()) {
                imagesFilePathsAL.add(file.getAbsolutePath() + File.separator + s);
            }
            Log.d(TAG, "onCreate: " + imagesFilePathsAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imagesFilePathsAL;
    }

    /**
     * Applies the EXIF orientation, rotating by 180, 90 or 270 degrees. Any other value keeps the
     * identity matrix but still builds a new bitmap. Returns null if the EXIF data cannot be read.
     */
    private Bitmap rotImage(Bitmap img) {
        try {
            int orientation = new ExifInterface(ShadowHomeActivity.pictureImagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }
            // The filter argument smooths the result. For 90 and 270 degrees the width and height
            // of the result are swapped.
            return Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true); // rotating bitmap
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
